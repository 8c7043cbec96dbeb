/*
 * Carries a game role's data as strings for upload, with DetectionParam as the one check before
 * sending. Most fields default to "0", but roleid and serverid start as null, so a RoleInfo that
 * never had them set fails the check.
 */
package com.ck.sdk;

/**
 * 角色信息上传实体类
 * */
public class RoleInfo {

	public String getSendtype() {
		return sendtype;
	}

	public void setSendtype(String sendtype) {
		this.sendtype = sendtype;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getRolelevel() {
		return rolelevel;
	}

	public void setRolelevel(String rolelevel) {
		this.rolelevel = rolelevel;
	}

	public String getViplevel() {
		return viplevel;
	}

	public void setViplevel(String viplevel) {
		this.viplevel = viplevel;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public String getLaborunion() {
		return laborunion;
	}

	public void setLaborunion(String laborunion) {
		this.laborunion = laborunion;
	}

	public String getServername() {
		return servername;
	}

	public void setServername(String servername) {
		this.servername = servername;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	private String sendtype = "0"; //创建角色0
	private String rolename= "0"; //必须 角色名称
	private String rolelevel= "0"; //必须	 角色lev
	private String viplevel= "0"; //	VIP等级
	private String serverid; 	//区服id
	private String laborunion= "0"; //	工会
	private String servername= "0"; 	//区服名称
	private String extension= "0"; //扩展字段，data将会原样回传
	private String roleid;
	private String roleCreateTime="0";
	private String roleLevelMTime="0";

	/**
	 * 角色相关的数据判定
	 * @return
	 */
	public static String DetectionParam(RoleInfo data){
		boolean errorinfo=false;
		// Checks roleid first and serverid second, returning the name of the first one that is
		// null or empty; a null value or a null data makes the call throw, and the catch turns
		// that into the same answer. Example: roleid "88" with serverid "" returns "Serverid", and
		// both unset returns "Roleid".
		try {
			errorinfo = data.getRoleid().isEmpty();
		} catch (Exception e) {
			return "Roleid";
		}
		if (errorinfo) return  "Roleid";

		try {
			errorinfo = data.getServerid().isEmpty();
		} catch (Exception e) {
			return "Serverid";
		}
		if (errorinfo) return  "Serverid";

		// No other field is checked, so a role name left at the default "0" still passes.
		return  "success";
	}


	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRoleCreateTime() {
		return roleCreateTime;
	}

	public void setRoleCreateTime(String roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public String getRoleLevelMTime() {
		return roleLevelMTime;
	}

	public void setRoleLevelMTime(String roleLevelMTime) {
		this.roleLevelMTime = roleLevelMTime;
	}


}
