/*
 * Holds connection settings for one device (address, port, user name and password) plus a device
 * name and a project name, each read and written through plain getters and setters.
 */
package listview.tianhetbm.base;

public class Config {
	String equIp;
	String equPort;
	String equUser;
	String equPwd;
	String equName;
	String proName;
	
	public Config() {
	}
	/**
	 * Leaves equName and proName null; only their setters fill them.
	 */
	public Config(String equIp, String equPort,String equUser, String equPwd) {
		this.equIp = equIp;
		this.equPort = equPort;
		this.equUser = equUser;
		this.equPwd = equPwd;
	
	}
	
	public String getEquIp() {
		return equIp;
	}
	public void setEquIp(String equIp) {
		this.equIp = equIp;
	}
	public String getEquPort() {
		return equPort;
	}
	public void setEquPort(String equPort) {
		this.equPort = equPort;
	}
	
	public String getEquUser() {
		return equUser;
	}
	public void setEquUser(String equUser) {
		this.equUser = equUser;
	}
	public String getEquPwd() {
		return equPwd;
	}
	public void setEquPwd(String equPwd) {
		this.equPwd = equPwd;
	}
	public String getEquName() {
		return equName;
	}
	public void setEquName(String equName) {
		this.equName = equName;
	}
	public String getProName() {
		return proName;
	}
	public void setProName(String proName) {
		this.proName = proName;
	}
}
