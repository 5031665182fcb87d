/*
 * Reads a whole file into memory and returns it Base64-encoded; a failure to open or read prints a
 * stack trace and yields an empty string.
 */
package listview.tianhetbm.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FilePhotoBase64 {

	static ByteArrayOutputStream baos;
	/**
	 * 对选择好的图片进行转化为base64形式的字符串
	 * @param filename 图片路径
	 * @return base64字符串,读取失败时为空字符串
	 */
	public static String filePhoto(String filename){
		try {
			FileInputStream fis = new FileInputStream(filename);
			baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count = 0;
			//---------------------------------------将数据读到buffer中
			while ((count = fis.read(buffer)) >= 0) {
				baos.write(buffer, 0, count);
			}
			// Base64.DEFAULT puts line breaks into the output.
			String uploadBuffer = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			
			fis.close();
			return uploadBuffer;
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	private static void getImageFromAndroid(String filename,String uploadBuffer){
	}
}
