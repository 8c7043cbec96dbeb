/*
 * Holds device and session details as plain strings, each starting as an empty string, to be
 * uploaded with the bootpack record named in the class comment. Callers fill the fields through
 * setters and read them back through getters; nothing is checked, converted or derived from
 * another field. toString builds a one-line summary of most fields.
 */
package com.ck.sdk;

/**
 *  CK上传bootpack 关联的设备信息
 */
public class InfoEntity {

	/**
	 * Because every field starts as "", getters return an empty string rather than null until a
	 * setter stores null.
	 */
	private String im="";//移动设备国际身份码   imsi怀疑是这个 ，里面传入"" 即可
	private String phonenum="" ; //	sjh//移动设备用户的手机号码     , 里面传入""即可
	private String phoneManufacturer="" ; //	phone_manufacturer//手机制造商
	private String device=""; //制造厂商     , 里面手机型号传入device的值
	private String OS="" ; //安卓版本  "android4.2.2"以此类推.
	private String terminal_resolution="" ; //	terminal_resolution//移动设备屏幕分辨率
	private String memory ="";//可用于扩充的空间的内存  (格式为字母手机内置存储空间+ "(f)"+剩余的sd卡存储空间+"(b)") 单位字节
	private String idle_memory ="" ; //剩余内存
	private String cpu_number ="" ; //cpu数量
	private String cpu_main = "" ; //cpu主频
	private String cpu_type ="" ; //cpu类型
	private String MAC="" ; //手机蓝牙地址
	private String android_id="" ;//设备唯一码
	private String serial="" ; //系统序列号
	private String nationid ="" ; //国家id 没有区分 必须传""
	private String platform_id="" ; //平台
	private String login_time=""; //登录或者充值时间




	/** 当前设备imsi*/
	public String getIm() {
		return im;
	}

	/**
	 * Setters store the value exactly as given, including null or text that does not follow the
	 * formats noted on the fields.
	 */
	public void setIm(String im) {
		this.im = im;
	}
	/** 手机号码*/
	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}
	/** 手机制造商*/
	public String getPhoneManufacturer() {
		return phoneManufacturer;
	}

	public void setPhoneManufacturer(String phoneManufacturer) {
		this.phoneManufacturer = phoneManufacturer;
	}
	/** 品牌*/
	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}
	/** 当前系统版本*/
	public String getOS() {
		return OS;
	}

	public void setOS(String oS) {
		// The parameter is named oS, so this plain assignment reaches the field OS without needing
		// this.
		OS = oS;
	}
	/** 屏幕分辨率*/
	public String getTerminal_resolution() {
		return terminal_resolution;
	}

	public void setTerminal_resolution(String terminal_resolution) {
		this.terminal_resolution = terminal_resolution;
	}
	/** 可用于扩充的空间的内存*/
	public String getMemory() {
		return memory;
	}

	public void setMemory(String memory) {
		this.memory = memory;
	}
	/** 剩余内存*/
	public String getIdle_memory() {
		return idle_memory;
	}

	public void setIdle_memory(String idle_memory) {
		this.idle_memory = idle_memory;
	}
	/**设备cpu数量  */
	public String getCpu_number() {
		return cpu_number;
	}

	public void setCpu_number(String cpu_number) {
		this.cpu_number = cpu_number;
	}
	/** 设备cpu主频 */
	public String getCpu_main() {
		return cpu_main;
	}

	public void setCpu_main(String cpu_main) {
		this.cpu_main = cpu_main;
	}
	/** 当前设备的cpu类型*/
	public String getCpu_type() {
		return cpu_type;
	}

	public void setCpu_type(String cpu_type) {
		this.cpu_type = cpu_type;
	}
	/** MAC地址*/
	public String getMAC() {
		return MAC;
	}

	public void setMAC(String mAC) {
		// As with OS, the parameter mAC differs from the field name MAC, so no this is needed.
		MAC = mAC;
	}

	public String getNationid() {
		return nationid;
	}

	public void setNationid(String nationid) {
		this.nationid = nationid;
	}

	public String getPlatform_id() {
		return platform_id;
	}

	public void setPlatform_id(String platform_id) {
		this.platform_id = platform_id;
	}

	public String getAndroid_id() {
		return android_id;
	}

	public void setAndroid_id(String android_id) {
		this.android_id = android_id;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getLogin_time() {
		return login_time;
	}

	public void setLogin_time(String  login_time) {
		this.login_time = login_time;
	}

	public String getUnion_id() {
		return union_id;
	}

	public void setUnion_id(String union_id) {
		this.union_id = union_id;
	}

	public String getGame_version() {
		return game_version;
	}

	public void setGame_version(String game_version) {
		this.game_version = game_version;
	}

	/**
	 * These are declared after the methods that use them; Java runs field initializers at
	 * construction regardless of position, so both also start as "".
	 */
	private String union_id ="" ;//渠道ID
	private String game_version ="" ;//游戏版本号

	@Override
	public String toString() {
		// The summary ends at login_time, so union_id and game_version are not part of the string.
		return "InfoEntity [im=" + im + ", phonenum=" + phonenum
				+ ", phoneManufacturer=" + phoneManufacturer + ", device="
				+ device + ", OS=" + OS + ", terminal_resolution="
				+ terminal_resolution + ", memory=" + memory + ", idle_memory="
				+ idle_memory + ", cpu_number=" + cpu_number + ", cpu_main="
				+ cpu_main + ", cpu_type=" + cpu_type + ", MAC=" + MAC
				+ ", android_id=" + android_id + ", serial=" + serial
				+ ", nationid=" + nationid + ", platform_id=" + platform_id
				+ ", login_time=" + login_time
				+ "]";
	}

}
