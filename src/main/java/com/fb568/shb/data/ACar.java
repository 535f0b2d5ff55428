/*
 * Static catalog of vehicle categories and their sizes, built from parallel constant arrays. A
 * static initializer runs one builder per category (getVans, getBoxs, getFlats, getCotes,
 * getStakes) and stores each list in aCarMap under the category id, and getACarsById reads from
 * that map. Each builder walks a TYPE array by index and reads the same index from the matching
 * LOAD, VOLUME, PERSONS and LENGHT arrays, so those arrays must stay aligned and at least as long.
 * getRootCars builds one entry per category from the ROOT_ arrays, whose positions follow ROOT_IDS
 * rather than the id values.
 */
package com.fb568.shb.data;

import com.fb568.shb.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ACar implements Serializable {

	/**
	 * The per-category remark strings such as BOX_REMARK join option names with this same
	 * character.
	 */
	public static final String SPLIT="、";

	/**
	 * Every category remark below is a subset of these names; for example, BOX_REMARK lists five
	 * of the six and omits the last.
	 */
	public static final String[] REMARK = { "开顶", "开边", "边门", "尾板", "防雨",
			"帆布" };
	/**
	 * Vans are the only category whose name, remark and icons vary per type, so they use their own
	 * VAN_ arrays instead of a ROOT_ slot.
	 */
	public static final int VAN_ID = 8;

	/**
	 * Index i here lines up with index i of every VAN_ array below; getVans relies on that.
	 */
	public static final int[] VAN_TYPE = { 1, 2};

	public static final String[] VAN_NAME = { "小面", "中面" };
	public static final int[] VAN_ICON = {
			R.drawable.vehicle_minbus1,
			R.drawable.vehicle_minbus };
	public static final int[] VAN_BGICON = {
		R.drawable.vehicle_minbus1_active,
		R.drawable.vehicle_minbus_active };
	
	public static final int[] VAN_SMALLICO = {
		R.drawable.vehicle_minbus1_small,
		R.drawable.vehicle_minbus_small  };

	public static final float[] VAN_LOAD = { 0.5f, 1f };
	public static final float[] VAN_VOLUME = {2.5f,4.5f};
	public static final int[] VAN_PERSONS = { 6, 9 };

	public static final String[] VAN_REMARK = {
			"30元(5公里) 超出:3元/公里\n载重:0.5吨  空间:2.5方 可坐6人",
			"55元(5公里) 超出:4元/公里\n载重:1吨  空间:4.5方 可坐9人" };
	/**
	 * getVans passes null for the length instead of reading this array, so getLenght() on a van
	 * returns null.
	 */
	public static final String[] VAN_LENGHT = null;
	
	public static final int BOX_ID = 1;
	public static final String BOX_REMARK =  "开顶、开边、边门、尾板、防雨";
	public static final String BOX_NAME =  "厢式车";
	/**
	 * Its length of 7 drives the getBoxs loop, and each BOX_ array below is read at the same
	 * index.
	 */
	public static final int[] BOX_TYPE = { 1, 2, 3, 4, 5, 6, 7 };

	public static final float[] BOX_LOAD = { 1f, 3f, 5f, 8f, 10f, 15f, 20f };
	public static final float[] BOX_VOLUME = { 6f, 10f, 22f, 35f, 40f, 45f, 60f };
	public static final int[] BOX_PERSONS = { 1, 1, 1, 1, 1, 1, 1 };

	public static final String[] BOX_LENGHT = { "3.3米以下", "3.3-5米", "5-6米",
			"6-7米", "7-8米", "8-9米", "9-10米" };

	public static final int FLAT_ID = 5;
	public static final String FLAT_REMARK = "尾板、防雨";
	public static final String FLAT_NAME =  "平板车";
	/**
	 * Flat types start at 2, so FLAT_LOAD[0] = 3f belongs to type 2, and asking getACarsById for
	 * FLAT_ID with type 1 finds nothing.
	 */
	public static final int[] FLAT_TYPE = { 2, 3, 4, 5, 6, 7 };
	public static final float[] FLAT_LOAD = { 3f, 5f, 8f, 10f, 15f, 20f };
	public static final float[] FLAT_VOLUME = { 15f, 22f, 35f, 40f, 45f, 60f };
	public static final int[] FLAT_PERSONS = { 1, 1, 1, 1, 1, 1 };
	public static final String[] FLAT_LENGHT = {"3.3-5米", "5-6米",
		 								"6-7米", "7-8米", "8-9米", "9-10米" };
	
	public static final int COTE_ID = 4;
	public static final String COTE_REMARK = "开边、尾板、防雨";
	public static final String COTE_NAME =  "低栏车";
	public static final int[] COTE_TYPE = { 1, 2, 3, 4, 5, 6, 7 };
	public static final float[] COTE_LOAD = { 1f, 3f, 5f, 8f, 10f, 15f, 20f };
	public static final float[] COTE_VOLUME = { 6f, 10f, 22f, 35f, 40f, 45f, 60f };
	public static final int[] COTE_PERSONS = { 1, 1, 1, 1, 1, 1, 1 };
	public static final String[] COTE_LENGHT = { "3.3米以下", "3.3-5米", "5-6米",
		 								"6-7米", "7-8米", "8-9米", "9-10米" };

	public static final int STAKE_ID = 3;
	public static final String STAKE_REMARK = "开边、尾板、防雨";
	public static final String STAKE_NAME =  "高栏车";
	public static final int[] STAKE_TYPE = { 1, 2, 3, 4, 5, 6, 7 };
	/**
	 * Unlike COTE_LOAD, type 2 here carries 2f rather than 3f.
	 */
	public static final float[] STAKE_LOAD = { 1f, 2f, 5f, 8f, 10f, 15f, 20f };
	public static final float[] STAKE_VOLUME = { 6f, 10f, 22f, 35f, 40f, 45f, 60f };
	public static final int[] STAKE_PERSONS = { 1, 1, 1, 1, 1, 1, 1 };

	public static final String[] STAKE_LENGHT = { "3.3米以下", "3.3-5米", "5-6米",
		 								"6-7米", "7-8米", "8-9米", "9-10米" };

	/**
	 * This id has no entry in aCarMap; only the two-argument getACarsById translates it into
	 * VAN_ID type 2.
	 */
	public static final int VAN2_ID = 9;
	
	/**
	 * The position of an id here is the index the builders use into ROOT_NAME, ROOT_ICON,
	 * ROOT_BGICON, ROOT_SMALLICO and ROOT_REMARK: box is 1, flat 2, cote 3, stake 4.
	 */
	public static final int[] ROOT_IDS = {VAN_ID,BOX_ID,FLAT_ID,COTE_ID,STAKE_ID};
	public static final String[] ROOT_NAME = {"面包车","厢式车","平板车","低栏车","高栏车"};
	
	public static final int[] ROOT_ICON = {
			R.drawable.vehicle_minbus,
			R.drawable.vehicle_xiaoshi,
			R.drawable.vehicle_pingban,
			R.drawable.vehicle_lanban,
			R.drawable.vehicle_cangshan 
		};
	
	public static final int[] ROOT_BGICON = {
		R.drawable.vehicle_minbus_active,
		R.drawable.vehicle_xiaoshi_active,
		R.drawable.vehicle_pingban_active,
		R.drawable.vehicle_lanban_active,
		R.drawable.vehicle_cangshan_active
	};

	public static final int[] ROOT_SMALLICO = {
		R.drawable.vehicle_minbus_small,
		R.drawable.vehicle_xiaoshi_small,
		R.drawable.vehicle_pingban_small,
		R.drawable.vehicle_lanban_small,
		R.drawable.vehicle_cangshan_small 
	};
	/**
	 * The van slot is empty because each van type carries its own text from VAN_REMARK.
	 */
	public static final String[] ROOT_REMARK = {
		"",
		BOX_REMARK,
		FLAT_REMARK,
		COTE_REMARK,
		STAKE_REMARK
	};
	
	/**
	 * Category id, one of the ROOT_IDS values; type below is the size code within that category,
	 * and root entries use 0.
	 */
	private int Id;

	private int type;
	private int icon;
	private int bgicon;
	private String name;
	private String remark;
	private float load;
	private float volume;
	private int persons;
	private String lenght;
	private int smallico;
	
	/**
	 * Filled once by the static block below. Lookups hand out the same list and ACar objects
	 * stored here, so calling a setter on a returned car changes it for every later lookup.
	 */
	public static Map<Integer, List<ACar>> aCarMap = new HashMap<Integer, List<ACar>>();

	static {
		// Static initializers run in textual order, so the constant arrays declared above already
		// hold their values when the builders read them.
		aCarMap.put(VAN_ID, ACar.getVans());
		
		aCarMap.put(BOX_ID, ACar.getBoxs());
		aCarMap.put(FLAT_ID, ACar.getFlats());
		aCarMap.put(COTE_ID, ACar.getCotes());
		aCarMap.put(STAKE_ID, ACar.getStakes());
	}

	/**
	 * Resolves one car by category and type. VAN2_ID maps to VAN_ID type 2. An unknown Id makes
	 * the map return null, so list.isEmpty() throws NullPointerException; a known Id with no
	 * matching type returns null.
	 */
	public static ACar getACarsById(int Id, int type) {
		// VAN2_ID is the second van type stored under VAN_ID
		if (Id == VAN2_ID) {
			Id = VAN_ID;
			type = 2;
		}
		List<ACar> list = aCarMap.get(Id);
		if (!list.isEmpty()) {
			// Each TYPE array holds distinct codes, so at most one car can match and the first hit
			// is returned.
			for (ACar car : list) {
				if (car.getType() == type) {
					return car;
				}
			}
		}
		return null;
	}

	/**
	 * Returns null for any id missing from aCarMap, including VAN2_ID, because only the
	 * two-argument overload remaps it.
	 */
	public static List<ACar> getACarsById(int Id) {
		return aCarMap.get(Id);
	}

	/**
	 * Every box shares BOX_NAME, BOX_REMARK and the icons at ROOT_ slot 1, and only the size
	 * fields vary. For example, i = 2 gives type 3 with 5t, 22 cubic and "5-6米".
	 */
	public static List<ACar> getBoxs() {
		List<ACar> carList = new ArrayList<ACar>();
		for (int i = 0; i < BOX_TYPE.length; i++) {
			carList.add(new ACar(BOX_ID, BOX_TYPE[i], BOX_NAME, BOX_REMARK,
					BOX_LOAD[i], BOX_VOLUME[i], BOX_PERSONS[i], BOX_LENGHT[i],ROOT_ICON[1],ROOT_BGICON[1],ROOT_SMALLICO[1]));
		}
		return carList;
	}

	/**
	 * Same pattern as getBoxs, with icons taken from ROOT_ slot 3.
	 */
	public static List<ACar> getCotes() {
		List<ACar> carList = new ArrayList<ACar>();
		for (int i = 0; i < COTE_TYPE.length; i++) {
			carList.add(new ACar(COTE_ID, COTE_TYPE[i], COTE_NAME, COTE_REMARK,
					COTE_LOAD[i], COTE_VOLUME[i], COTE_PERSONS[i], COTE_LENGHT[i],ROOT_ICON[3],ROOT_BGICON[3],ROOT_SMALLICO[3]));
		}
		return carList;
	}

	/**
	 * Six entries, one per FLAT_TYPE code, with icons from ROOT_ slot 2.
	 */
	public static List<ACar> getFlats() {
		List<ACar> carList = new ArrayList<ACar>();
		for (int i = 0; i < FLAT_TYPE.length; i++) {
			carList.add(new ACar(FLAT_ID, FLAT_TYPE[i], FLAT_NAME, FLAT_REMARK,
					FLAT_LOAD[i], FLAT_VOLUME[i], FLAT_PERSONS[i], FLAT_LENGHT[i],ROOT_ICON[2],ROOT_BGICON[2],ROOT_SMALLICO[2]));
		}
		return carList;
	}

	/**
	 * Builds a new list on each call and does not cache it in aCarMap. The seven-argument
	 * constructor leaves load, volume and persons at 0 and the length null.
	 */
	public static List<ACar> getRootCars(){
		List<ACar> carList = new ArrayList<ACar>();
		for(int i = 0;i < ROOT_IDS.length; i++){
			carList.add(new ACar(ROOT_IDS[i], 0,ROOT_ICON[i],ROOT_BGICON[i],ROOT_NAME[i],ROOT_REMARK[i],ROOT_SMALLICO[i]));
		}
		return carList;
	}
	
	/**
	 * Icons come from ROOT_ slot 4.
	 */
	public static List<ACar> getStakes() {
		List<ACar> carList = new ArrayList<ACar>();
		for (int i = 0; i < STAKE_TYPE.length; i++) {
			carList.add(new ACar(STAKE_ID, STAKE_TYPE[i], STAKE_NAME,
					STAKE_REMARK, STAKE_LOAD[i], STAKE_VOLUME[i],
					STAKE_PERSONS[i], STAKE_LENGHT[i],ROOT_ICON[4],ROOT_BGICON[4],ROOT_SMALLICO[4]));
		}
		return carList;
	}

	/**
	 * A new list each call; the name, remark and the three icons are read per index from the VAN_
	 * arrays rather than from a ROOT_ slot.
	 */
	public static List<ACar> getVans() {
		List<ACar> carList = new ArrayList<ACar>();
		for (int i = 0; i < VAN_TYPE.length; i++) {
			carList.add(new ACar(VAN_ID, VAN_TYPE[i], VAN_NAME[i], VAN_REMARK[i],
					VAN_LOAD[i], VAN_VOLUME[i], VAN_PERSONS[i], null,VAN_ICON[i],VAN_BGICON[i],VAN_SMALLICO[i]));
		}
		return carList;
	}

	public ACar() {
	}
	
	/**
	 * Sets only the id; every other field keeps its default of 0 or null.
	 */
	public ACar(int Id){
		this.Id=Id;
	}
	public ACar(int Id,int type, int icon, int bgicon, String name,int smallico) {
		this.Id=Id;
		this.type = type;
		this.icon = icon;
		this.bgicon = bgicon;
		this.name=name;
		this.smallico=smallico;
	}
	
	public ACar(int Id, int type,int icon, int bgicon, String name, String remark,int smallico) {
		this.Id=Id;
		this.type = type;
		this.icon = icon;
		this.name=name;
		this.bgicon = bgicon;
		this.remark = remark;
		this.smallico=smallico;
	}

	/**
	 * Leaves icon and bgicon at 0, so only the small icon is usable.
	 */
	public ACar(int Id,int type, String name, String remark,
			float load, float volume, int persons, String lenght,int smallico) {
		this.Id = Id;
		this.type = type;
		this.name = name;
		this.remark = remark;
		this.load = load;
		this.volume = volume;
		this.persons = persons;
		this.lenght=lenght;
		this.smallico = smallico;
	}

	/**
	 * Full constructor that every category builder uses.
	 */
	public ACar(int Id,int type, String name, String remark,
			float load, float volume, int persons, String lenght,int icon, int bgicon,int smallico) {
		this.Id = Id;
		this.type = type;
		this.name = name;
		this.remark = remark;
		this.load = load;
		this.volume = volume;
		this.persons = persons;
		this.lenght=lenght;
		this.icon = icon;
		this.bgicon = bgicon;
		this.smallico=smallico;
	}

	public int getBgicon() {
		return bgicon;
	}

	public int getIcon() {
		return icon;
	}

	public int getId() {
		return Id;
	}

	public String getLenght() {
		return lenght;
	}

	public float getLoad() {
		return load;
	}

	public String getName() {
		return name;
	}

	public int getPersons() {
		return persons;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * There is no setter for smallico or bgicon, so they can only be set through a constructor.
	 */
	public int getSmallIcon(){
		return smallico;
	}
	
	public int getType() {
		return type;
	}

	public float getVolume() {
		return volume;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setLenght(String lenght) {
		this.lenght = lenght;
	}

	public void setLoad(float load) {
		this.load = load;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPersons(int persons) {
		this.persons = persons;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	/**
	 * Leaves smallico out.
	 */
	@Override
	public String toString() {
		return "ACar [Id=" + Id + ", type=" + type + ", icon=" + icon
				+ ", bgicon=" + bgicon + ", name=" + name + ", remark="
				+ remark + ", load=" + load + ", volume=" + volume
				+ ", persons=" + persons + ", lenght=" + lenght + "]";
	}

}
