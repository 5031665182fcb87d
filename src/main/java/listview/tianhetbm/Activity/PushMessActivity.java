/*
 * Shows the stored push notifications of one category, chosen by the "biaozhi" intent extra, as a
 * list with a batch-delete mode. initView reads XGNotification rows from NotificationService,
 * copies them into XGNotificationBeanTwo beans that carry a checked flag, and binds them through
 * MyAdapter, which holds the same listTwo list. A long press shows the bottom delete bar and the
 * row checkboxes; the select-all box, the row checkboxes and mHandler keep the checked flags and
 * the select-all state in step, with isManual stopping the select-all callback from overwriting
 * rows. Tapping a row whose receipt flag is "1" opens MessageReceiptActivity, and a result code of
 * 111 from it reloads the list.
 */
package listview.tianhetbm.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.domain.XGNotificationBeanTwo;
import listview.tianhetbm.utils.NotificationService;
import listview.tianhetbm.utils.PrefUtils;
import listview.tianhetbm.utils.ToastUtils;
import listview.tianhetbm.utils.XGNotification;

import me.leolin.shortcutbadger.ShortcutBadger;

public class PushMessActivity extends BaseActivity implements View.OnClickListener {


    private ListView lv;
    /**
     * Beans shown by the adapter; MyAdapter is given this same list object, so checked flags
     * written through either reference land on the same beans.
     */
    private List<XGNotificationBeanTwo> listTwo=new ArrayList();
    /**
     * Rows read from NotificationService for the current category; stays null until initView meets
     * a "biaozhi" value from "1" to "7".
     */
    private List<XGNotification> list;
    private Intent intent;
    /**
     * True while the delete mode started by a long press is on; getView shows the row checkboxes
     * only then, and row taps toggle the checkbox.
     */
    private boolean isLongClick = false;
    private boolean isOpen = false;
    private Button btn_cancle;
    private CheckBox che_all;
    private RelativeLayout rl;
    private Button btn_delete;
    private MyAdapter adapter;
    private ConnectivityManager cm;
    private NetworkInfo allNetworkInfo;
    private String name;
    private String ps;
    private String biaozhi;
    private Context mContext;
    /**
     * Set by mHandler around its own che_all.setChecked calls so the select-all listener leaves
     * the row flags as they are.
     */
    private boolean isManual = false;
    Context c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_message_list);
        tvTitle.setText("预警信息详情");
        mContext = this;
        c = getApplicationContext();
        cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        allNetworkInfo = cm.getActiveNetworkInfo();
        name = PrefUtils.getString(getApplicationContext(), "name", "");
        ps = PrefUtils.getString(getApplicationContext(), "ps", "");
        rl = (RelativeLayout) findViewById(R.id.bottom_del);
        lv = (ListView) findViewById(R.id.lv);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(this);
        intent = getIntent();
        // Must be read before initView, which uses it to pick the category; a value outside "1" to
        // "7" loads no rows.
        biaozhi = intent.getStringExtra("biaozhi");
        btn_delete = (Button) findViewById(R.id.btn_delete);
        che_all = (CheckBox) findViewById(R.id.che_all);
        initView();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The holder was stored as the row's tag in getView, so this cast relies on every
                // row coming from MyAdapter.
                ViewHolder viewHodler = (ViewHolder) view.getTag();
                // In delete mode the tap toggles the row checkbox, which also fires its listener
                // and so updates the select-all state through mHandler.
                if (isLongClick) {
                    viewHodler.ch_delete.toggle();
                    listTwo.get(position).setChecked(viewHodler.ch_delete.isChecked());
                }

                //点击某一条，跳到该条信息的回执界面
                Object obj = parent.getItemAtPosition(position);
                // A receipt flag of "1" opens the receipt screen with request code 10, which
                // onActivityResult matches; any other value only shows a toast that the message
                // was already receipted.
                if(listTwo.get(position).getIsReceipt().equals("1")){
                    Intent intent=new Intent(PushMessActivity.this,MessageReceiptActivity.class);
                    intent.putExtra("MsgId",listTwo.get(position).getMsg_id());
                    intent.putExtra("uiNum",listTwo.get(position).getUi_num());
                    startActivityForResult(intent,10);
                }else {
                    ToastUtils.showToast(mContext,"此消息已经回执过，无法再次回执");
                }
            }
        });


        initlistener();

        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the delete bar, turns on checkbox mode, clears select-all and redraws so
                // getView shows the checkboxes; returning true consumes the long press so no item
                // click follows it.
                rl.setVisibility(View.VISIBLE);
                isLongClick = true;
                che_all.setChecked(false);
                adapter.notifyDataSetChanged();
                return true;
            }
        });

    }

    /**
     * 初始化界面
     */


    private void initView() {
        // Clearing first lets onActivityResult call initView again without doubling the rows.
        if (list != null && list.size() > 0) {
            list.clear();
        }
        if (listTwo != null && listTwo.size() > 0) {
            listTwo.clear();
        }
        // Each value from "1" to "7" reads that category and then calls update with the same
        // value.
        if ("1".equals(biaozhi)) {
            list = NotificationService.getInstance(c).getScrollData("1");
            NotificationService.getInstance(c).update("1");
        } else if ("2".equals(biaozhi)) {
            list = NotificationService.getInstance(c).getScrollData("2");
            NotificationService.getInstance(c).update("2");
        } else if ("3".equals(biaozhi)) {
            list = NotificationService.getInstance(c).getScrollData("3");
            NotificationService.getInstance(c).update("3");
        } else if ("4".equals(biaozhi)) {
            list = NotificationService.getInstance(c).getScrollData("4");
            NotificationService.getInstance(c).update("4");
        } else if ("5".equals(biaozhi)) {
            list = NotificationService.getInstance(c).getScrollData("5");
            NotificationService.getInstance(c).update("5");
        } else if ("6".equals(biaozhi)) {
            list = NotificationService.getInstance(c).getScrollData("6");
            NotificationService.getInstance(c).update("6");
        } else if ("7".equals(biaozhi)) {
            list = NotificationService.getInstance(c).getScrollData("7");
            NotificationService.getInstance(c).update("7");
        }
        // Copies each row field by field into a new bean with checked set to false, so a reload
        // always drops any earlier selection.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                XGNotification xgNotification = list.get(i);
                XGNotificationBeanTwo xgNotificationBeanTwo=new XGNotificationBeanTwo();
                xgNotificationBeanTwo.setId(xgNotification.getId());
                xgNotificationBeanTwo.setMsg_id(xgNotification.getMsg_id());
                xgNotificationBeanTwo.setTitle(xgNotification.getTitle());
                xgNotificationBeanTwo.setContent(xgNotification.getContent());
                xgNotificationBeanTwo.setActivity(xgNotification.getActivity());
                xgNotificationBeanTwo.setNotificationActionType(xgNotification.getNotificationActionType());
                xgNotificationBeanTwo.setUpdate_time(xgNotification.getUpdate_time());
                xgNotificationBeanTwo.setLook(xgNotification.isLook());
                xgNotificationBeanTwo.setIsReceipt(xgNotification.getIsReceipt());
                xgNotificationBeanTwo.setUi_num(xgNotification.getUi_num());
                xgNotificationBeanTwo.setChecked(false);
                listTwo.add(xgNotificationBeanTwo);
            }
        }


        // The launcher badge is set from getALLCountByUnRead("1"), read after the update calls
        // above.
        int num = NotificationService.getInstance(this).getALLCountByUnRead("1");
        ShortcutBadger.applyCount(this, num);
        // A new adapter is made on each call, but it wraps the same listTwo object.
        adapter = new MyAdapter(listTwo);
        lv.setAdapter(adapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 111 from the receipt screen started with request code 10 reloads the
        // list; other results are passed to the superclass unchanged.
        if(requestCode==10 && resultCode==111){
            initView();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 对控件以及全选按钮进行监听
     */
    private void initlistener() {
        che_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no rows the select-all box is hidden instead of changing anything.
                if (listTwo.size() != 0) {
                    if (isChecked) {
                        // Skips the bulk change while mHandler is setting the box; for example,
                        // when the user checks the last of 3 rows, mHandler checks select-all and
                        // this branch must not rewrite those 3 rows.
                        if (!isManual) {
                            for (int i = 0; i < listTwo.size(); i++) {
                                listTwo.get(i).setChecked(true);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (!isManual) {
                            for (int i = 0; i < listTwo.size(); i++) {
                                listTwo.get(i).setChecked(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    che_all.setVisibility(View.GONE);
                }
            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the checked beans first, then builds XGNotification copies of them that
                // carry the msg_id used for the database delete.
                List<XGNotificationBeanTwo> deleSelect = new ArrayList<>();
                List<XGNotification> deleSelectOne = new ArrayList<>();
                for (int i = 0; i < listTwo.size(); i++) {
                    if (listTwo.get(i).getChecked())
                        deleSelect.add(listTwo.get(i));
                }
                if (deleSelect != null && deleSelect.size() > 0) {
                    for (int i = 0; i < deleSelect.size(); i++) {
                        XGNotification notification = new XGNotification();
                        notification.setId(deleSelect.get(i).getId());
                        notification.setMsg_id(deleSelect.get(i).getMsg_id());
                        notification.setTitle(deleSelect.get(i).getTitle());
                        notification.setContent(deleSelect.get(i).getContent());
                        notification.setActivity(deleSelect.get(i).getActivity());
                        notification.setNotificationActionType(deleSelect.get(i).getNotificationActionType());
                        notification.setUpdate_time(deleSelect.get(i).getUpdate_time());
                        notification.setLook(deleSelect.get(i).isLook());
                        notification.setUi_num(deleSelect.get(i).getUi_num());
                        deleSelectOne.add(notification);
                    }
                }
                // Removes the selected beans from the shown list and deletes each from
                // NotificationService by its msg_id turned into a string.
                if (deleSelect.size() != 0 && listTwo.size() != 0) {
                    // 删除掉选定的项
                    listTwo.removeAll(deleSelect);
                    list.remove(deleSelectOne);
                    for (int i = 0; i < deleSelectOne.size(); i++) {
                        NotificationService.getInstance(getApplicationContext()).delete(deleSelectOne.get(i).getMsg_id() + "");
                    }
                    deleSelect.clear();
                    deleSelectOne.clear();
                    // Unchecking select-all here runs its listener with isManual false, which
                    // unchecks every remaining bean before the redraw.
                    che_all.setChecked(false);
                    adapter.notifyDataSetChanged();
                } else if (listTwo.size() == 0) {
                    Toast.makeText(PushMessActivity.this, "没有要删除的数据", Toast.LENGTH_SHORT).show();
                } else if (deleSelect.size() == 0) {
                    Toast.makeText(PushMessActivity.this, "请选中要删除的数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // im_finish closes the screen; btn_cancle leaves delete mode without deleting.
        switch (v.getId()) {
            case R.id.im_finish:
                finish();
                break;
            case R.id.btn_cancle:
                cancle();
                break;
            default:
                break;
        }
    }

    /**
     * 取消删除
     */
    private void cancle() {
        // Hides the delete bar, leaves checkbox mode and clears every checked flag; the select-all
        // box itself is not touched.
        rl.setVisibility(View.GONE);
        isLongClick = false;
        for (int i = 0; i < listTwo.size(); i++) {
            listTwo.get(i).setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取已经选择多少项
     *
     * @return 已选择的项数
     */

    private int getDelNum() {
        // Counts checked beans; mHandler compares it with the list size, so 4 checked of 4 rows
        // checks select-all, and 3 of 4 leaves it as it is.
        int num = 0;
        for (int i = 0; i < listTwo.size(); i++) {
            if (listTwo.get(i).getChecked())
                num++;
        }
        Log.e("xuan", num + "");
        return num;
    }

    /**
     * 适配器
     */

    class MyAdapter extends BaseAdapter {


        /**
         * The same object as the activity's listTwo, since initView passes listTwo in.
         */
        List<XGNotificationBeanTwo> list;

        public MyAdapter(List<XGNotificationBeanTwo> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Log.e("===============", "" + position);
            ViewHolder holder;
            View view = convertView;
            // A new row is inflated only when there is no view to reuse; its child views are
            // cached in a ViewHolder tag so reused rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(mContext, R.layout.iten, null);
                holder.tv = (TextView) view.findViewById(R.id.tv);
                holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
                holder.ch_delete = (CheckBox) view.findViewById(R.id.ch_delete);
                holder.hz = (TextView) view.findViewById(R.id.hz);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Leading spaces are added in front of the message text.
            holder.tv.setText("       " + list.get(position).getContent());
            holder.tvTime.setText(list.get(position).getUpdate_time());
            if (isLongClick) {
                holder.ch_delete.setVisibility(View.VISIBLE);
            } else {
                holder.ch_delete.setVisibility(View.INVISIBLE);
            }


                // The hz marker is hidden for rows whose receipt flag is "1" and shown for all
                // other values.
                if(list.get(position).getIsReceipt().equals("1"))
            {
                holder.hz.setVisibility(View.GONE);
            }else {
                holder.hz.setVisibility(View.VISIBLE);
            }



            // The listener is replaced before setChecked below, so a reused view no longer writes
            // to its old position; restoring the state then fires this row's listener, which
            // writes the same flag back and posts a handler message.
            holder.ch_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean checked) {
                    if (checked) {
                        list.get(position).setChecked(true);
                        // list and listTwo are the same object, so both calls set the same bean.
                        listTwo.get(position).setChecked(true);

                        // Posting to mHandler runs the select-all update later from the message
                        // queue, not inside this callback.
                        Message message=new Message();
                        message.what=0;
                        mHandler.sendMessage(message);
                    } else {
                        list.get(position).setChecked(false);
                        listTwo.get(position).setChecked(false);

                        Message message=new Message();
                        message.what=1;
                        mHandler.sendMessage(message);
                    }
                }
            });
            // Restores the row's own checked state, since a reused checkbox still shows the state
            // of the row it last held.
            holder.ch_delete.setChecked(list.get(position).getChecked());
            return view;
        }
    }

    /**
     * Created as a field during construction on the main thread, so it runs its messages there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 标记为程序修改全选框，避免全选框回调改动所有项
            isManual = true;

            switch (msg.what) {
                case 0:
                    // Message 0 means a row was checked; select-all is checked only when every row
                    // is checked.
                    if (listTwo.size() == getDelNum())
                        che_all.setChecked(true);

                    break;
                case 1:
                    // Message 1 means a row was unchecked; select-all is cleared while isManual
                    // keeps the other rows' flags.
                    che_all.setChecked(false);
                    break;

            }
            // Reset so that a later tap by the user on select-all checks or unchecks all rows
            // again.
            isManual = false;
        }

    };


    /**
     * Cached child views of one row, kept as the row view's tag; hz is the receipt marker whose
     * visibility getView sets.
     */
    private static class ViewHolder {
        TextView tv;
        TextView tvTime;
        CheckBox ch_delete;
        TextView hz;
    }
}
