/*
 * Holds one coupon record as a Thrift struct and converts it to and from any Thrift protocol. read
 * fills the public fields from a stream, write emits them, and writeObject/readObject route Java
 * serialization through the compact protocol. Presence is tracked in two ways: a shared BitSet for
 * the nine primitive fields, and a non-null reference for the strings, the map and the nested
 * ConfirmMsg. The accessors, equals, compareTo, toString and write all consult that state. The
 * _Fields enum and metaDataMap let generic Thrift code reach fields by id or name through
 * setFieldValue, getFieldValue and isSet, and no method synchronizes access.
 */
package cn.briletia.coupon3.rpc;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Implements TBase so generic Thrift code can read, write, copy, compare and inspect a coupon.
 * Serializable is served by the private writeObject/readObject pair, which replaces the default
 * field-by-field form with Thrift bytes.
 */
public class Coupon implements TBase<Coupon, Coupon._Fields>, Serializable, Cloneable {
	/**
	 * Struct header handed to writeStructBegin at the start of write.
	 */
	private static final TStruct STRUCT_DESC = new TStruct("Coupon");

	/**
	 * Each descriptor pairs a field name with its Thrift type and numeric id. On binary protocols
	 * the id and type identify a field, not the name, so changing either breaks exchange with
	 * peers that use the existing layout. Ids run 1 to 10 and 12 to 20; no field uses 11, and read
	 * skips that id like any other unknown one.
	 */
	private static final TField ID_FIELD_DESC = new TField("id",
			TType.I32, (short) 1);
	private static final TField NAME_FIELD_DESC = new TField("name",
			TType.STRING, (short) 2);
	private static final TField PRE_PRICE_FIELD_DESC = new TField(
			"pre_price", TType.STRING, (short) 3);
	private static final TField POST_PRICE_FIELD_DESC = new TField(
			"post_price", TType.STRING, (short) 4);
	private static final TField START_DATE_FIELD_DESC = new TField(
			"start_date", TType.I64, (short) 5);
	private static final TField END_DATE_FIELD_DESC = new TField(
			"end_date", TType.I64, (short) 6);
	private static final TField BIG_PIC_URL_FIELD_DESC = new TField(
			"big_pic_url", TType.STRING, (short) 7);
	private static final TField SMALL_PIC_URL_FIELD_DESC = new TField(
			"small_pic_url", TType.STRING, (short) 8);
	private static final TField TYPE_FIELD_DESC = new TField("type",
			TType.I32, (short) 9);
	private static final TField TID_FIELD_DESC = new TField("tid",
			TType.I32, (short) 10);
	private static final TField IDCON_FIELD_DESC = new TField("idcon",
			TType.I32, (short) 12);
	private static final TField TAG_URL_FIELD_DESC = new TField("tag_url",
			TType.STRING, (short) 13);
	private static final TField DISCOUNT_INFO_FIELD_DESC = new TField(
			"discount_info", TType.STRING, (short) 14);
	private static final TField LIMIT_TIMES_FIELD_DESC = new TField(
			"limit_times", TType.I32, (short) 15);
	private static final TField DATAS_FIELD_DESC = new TField("datas",
			TType.MAP, (short) 16);
	private static final TField CFMSG_FIELD_DESC = new TField("cfmsg",
			TType.STRUCT, (short) 17);
	private static final TField SELL_END_DATE_FIELD_DESC = new TField(
			"sell_end_date", TType.I64, (short) 18);
	private static final TField HIGH_PIC_URL_FIELD_DESC = new TField(
			"high_pic_url", TType.STRING, (short) 19);
	private static final TField IS_SOLD_OUT_FIELD_DESC = new TField(
			"is_sold_out", TType.I32, (short) 20);

	/**
	 * Fields are public and can be assigned directly. A direct assignment to a primitive does not
	 * raise its isset bit, so isSetX stays false and write leaves out the optional ones (idcon,
	 * limit_times, sell_end_date, is_sold_out). Use the setters to keep value and bit in step.
	 */
	public int id;
	/**
	 * Reference fields count as set exactly when non-null and have no separate presence bit.
	 */
	public String name;
	public String pre_price;
	public String post_price;
	public long start_date;
	public long end_date;
	public String big_pic_url;
	public String small_pic_url;
	public int type;
	public int tid;
	public int idcon;
	public String tag_url;
	public String discount_info;
	public int limit_times;
	/**
	 * String-to-string pairs sent as a Thrift map. setDatas stores the caller's map itself, so
	 * later changes made by the caller show through here.
	 */
	public Map<String, String> datas;
	/**
	 * Nested struct, read and written through its own read and write methods inside this struct's
	 * field framing.
	 */
	public ConfirmMsg cfmsg;
	public long sell_end_date;
	public String high_pic_url;
	public int is_sold_out;

	/** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
	  public enum _Fields implements TFieldIdEnum {
	    /**
	     * Each constant carries the wire id and the snake_case wire name. The ids must agree with
	     * the TField descriptors above, with the cases in findByThriftId and with the switch in
	     * read.
	     */
	    ID((short)1, "id"),
	    NAME((short)2, "name"),
	    PRE_PRICE((short)3, "pre_price"),
	    POST_PRICE((short)4, "post_price"),
	    START_DATE((short)5, "start_date"),
	    END_DATE((short)6, "end_date"),
	    BIG_PIC_URL((short)7, "big_pic_url"),
	    SMALL_PIC_URL((short)8, "small_pic_url"),
	    TYPE((short)9, "type"),
	    TID((short)10, "tid"),
	    IDCON((short)12, "idcon"),
	    TAG_URL((short)13, "tag_url"),
	    DISCOUNT_INFO((short)14, "discount_info"),
	    LIMIT_TIMES((short)15, "limit_times"),
	    DATAS((short)16, "datas"),
	    CFMSG((short)17, "cfmsg"),
	    SELL_END_DATE((short)18, "sell_end_date"),
	    HIGH_PIC_URL((short)19, "high_pic_url"),
	    IS_SOLD_OUT((short)20, "is_sold_out");

	    /**
	     * Name index filled once, from every constant, by the static block below. Lookups are
	     * exact and case-sensitive: "id" finds ID, while "ID" or "Id" return null.
	     */
	    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

	    static {
	      for (_Fields field : EnumSet.allOf(_Fields.class)) {
	        byName.put(field.getFieldName(), field);
	      }
	    }

	    /**
	     * Find the _Fields constant that matches fieldId, or null if its not found.
	     */
	    public static _Fields findByThriftId(int fieldId) {
	      // Maps a wire id to its constant with a switch. Any id without a case, such as 11, 0 or
	      // a negative number, returns null, and fieldForId hands that null straight back to its
	      // caller.
	      switch(fieldId) {
	        case 1: // ID
	          return ID;
	        case 2: // NAME
	          return NAME;
	        case 3: // PRE_PRICE
	          return PRE_PRICE;
	        case 4: // POST_PRICE
	          return POST_PRICE;
	        case 5: // START_DATE
	          return START_DATE;
	        case 6: // END_DATE
	          return END_DATE;
	        case 7: // BIG_PIC_URL
	          return BIG_PIC_URL;
	        case 8: // SMALL_PIC_URL
	          return SMALL_PIC_URL;
	        case 9: // TYPE
	          return TYPE;
	        case 10: // TID
	          return TID;
	        case 12: // IDCON
	          return IDCON;
	        case 13: // TAG_URL
	          return TAG_URL;
	        case 14: // DISCOUNT_INFO
	          return DISCOUNT_INFO;
	        case 15: // LIMIT_TIMES
	          return LIMIT_TIMES;
	        case 16: // DATAS
	          return DATAS;
	        case 17: // CFMSG
	          return CFMSG;
	        case 18: // SELL_END_DATE
	          return SELL_END_DATE;
	        case 19: // HIGH_PIC_URL
	          return HIGH_PIC_URL;
	        case 20: // IS_SOLD_OUT
	          return IS_SOLD_OUT;
	        default:
	          return null;
	      }
	    }

	    /**
	     * Find the _Fields constant that matches fieldId, throwing an exception
	     * if it is not found.
	     */
	    public static _Fields findByThriftIdOrThrow(int fieldId) {
	      // Same lookup, but it fails fast: findByThriftIdOrThrow(11) throws
	      // IllegalArgumentException with the message "Field 11 doesn't exist!" instead of
	      // returning null.
	      _Fields fields = findByThriftId(fieldId);
	      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
	      return fields;
	    }

	    /**
	     * Find the _Fields constant that matches name, or null if its not found.
	     */
	    public static _Fields findByName(String name) {
	      return byName.get(name);
	    }

	    /**
	     * Per-constant data set once by the enum constructor. getThriftFieldId and getFieldName
	     * expose it to satisfy TFieldIdEnum.
	     */
	    private final short _thriftId;
	    private final String _fieldName;

	    _Fields(short thriftId, String fieldName) {
	      _thriftId = thriftId;
	      _fieldName = fieldName;
	    }

	    public short getThriftFieldId() {
	      return _thriftId;
	    }

	    public String getFieldName() {
	      return _fieldName;
	    }
	  }
	  
	    // isset id assignments
	  private static final int __ID_ISSET_ID = 0;
	  /**
	   * Bit positions in __isset_bit_vector for the nine primitive fields, numbered 0 through 8.
	   * Each index must be unique. A new primitive field needs its own index, and the size hint
	   * below should grow with it.
	   */
	  private static final int __START_DATE_ISSET_ID = 1;
	  private static final int __END_DATE_ISSET_ID = 2;
	  private static final int __TYPE_ISSET_ID = 3;
	  private static final int __TID_ISSET_ID = 4;
	  private static final int __IDCON_ISSET_ID = 5;
	  private static final int __LIMIT_TIMES_ISSET_ID = 6;
	  private static final int __SELL_END_DATE_ISSET_ID = 7;
	  private static final int __IS_SOLD_OUT_ISSET_ID = 8;
	  /**
	   * Presence bits for primitives, which have no null to mean unset. Bits are raised by the
	   * setters, the seven-argument constructor and read, cleared by unsetX and clear, and copied
	   * whole by the copy constructor. The 9 is only an initial size; BitSet grows when a higher
	   * index is set.
	   */
	  private BitSet __isset_bit_vector = new BitSet(9);
	  
	  /**
	   * Per-field requirement and type metadata for generic Thrift tooling, keyed by _Fields and
	   * built once when the class loads.
	   */
	  public static final Map<_Fields, FieldMetaData> metaDataMap;
	  static {
	    // EnumMap keeps entries in enum declaration order. It is wrapped as unmodifiable before
	    // being published, so callers cannot alter the shared metadata.
	    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
	    // DEFAULT is given to id, name, start_date, end_date, small_pic_url, type and tid. These
	    // are the fields write sends without checking presence bits, though the two strings still
	    // only when non-null. Every field marked OPTIONAL is sent only when set.
	    tmpMap.put(_Fields.ID, new FieldMetaData("id", TFieldRequirementType.DEFAULT, 
	        new FieldValueMetaData(TType.I32)));
	    tmpMap.put(_Fields.NAME, new FieldMetaData("name", TFieldRequirementType.DEFAULT, 
	        new FieldValueMetaData(TType.STRING)));
	    tmpMap.put(_Fields.PRE_PRICE, new FieldMetaData("pre_price", TFieldRequirementType.OPTIONAL, 
	        new FieldValueMetaData(TType.STRING)));
	    tmpMap.put(_Fields.POST_PRICE, new FieldMetaData("post_price", TFieldRequirementType.OPTIONAL, 
	        new FieldValueMetaData(TType.STRING)));
	    tmpMap.put(_Fields.START_DATE, new FieldMetaData("start_date", TFieldRequirementType.DEFAULT, 
	        new FieldValueMetaData(TType.I64)));
	    tmpMap.put(_Fields.END_DATE, new FieldMetaData("end_date", TFieldRequirementType.DEFAULT, 
	        new FieldValueMetaData(TType.I64)));
	    tmpMap.put(_Fields.BIG_PIC_URL, new FieldMetaData("big_pic_url", TFieldRequirementType.OPTIONAL, 
	        new FieldValueMetaData(TType.STRING)));
	    tmpMap.put(_Fields.SMALL_PIC_URL, new FieldMetaData("small_pic_url", TFieldRequirementType.DEFAULT, 
	        new FieldValueMetaData(TType.STRING)));
	    tmpMap.put(_Fields.TYPE, new FieldMetaData("type", TFieldRequirementType.DEFAULT, 
	        new FieldValueMetaData(TType.I32)));
	    tmpMap.put(_Fields.TID, new FieldMetaData("tid", TFieldRequirementType.DEFAULT, 
	        new FieldValueMetaData(TType.I32)));
	    tmpMap.put(_Fields.IDCON, new FieldMetaData("idcon", TFieldRequirementType.OPTIONAL, 
	        new FieldValueMetaData(TType.I32)));
	    tmpMap.put(_Fields.TAG_URL, new FieldMetaData("tag_url", TFieldRequirementType.OPTIONAL, 
	        new FieldValueMetaData(TType.STRING)));
	    tmpMap.put(_Fields.DISCOUNT_INFO, new FieldMetaData("discount_info", TFieldRequirementType.OPTIONAL, 
	        new FieldValueMetaData(TType.STRING)));
	    tmpMap.put(_Fields.LIMIT_TIMES, new FieldMetaData("limit_times", TFieldRequirementType.OPTIONAL, 
	        new FieldValueMetaData(TType.I32)));
	    // Map metadata records both key and value as strings, matching the STRING, STRING header
	    // that write puts before the entries.
	    tmpMap.put(_Fields.DATAS, new FieldMetaData("datas", TFieldRequirementType.OPTIONAL, 
	        new MapMetaData(TType.MAP, 
	            new FieldValueMetaData(TType.STRING), 
	            new FieldValueMetaData(TType.STRING))));
	    tmpMap.put(_Fields.CFMSG, new FieldMetaData("cfmsg", TFieldRequirementType.OPTIONAL, 
	        new StructMetaData(TType.STRUCT, ConfirmMsg.class)));
	    tmpMap.put(_Fields.SELL_END_DATE, new FieldMetaData("sell_end_date", TFieldRequirementType.OPTIONAL, 
	        new FieldValueMetaData(TType.I64)));
	    tmpMap.put(_Fields.HIGH_PIC_URL, new FieldMetaData("high_pic_url", TFieldRequirementType.OPTIONAL, 
	        new FieldValueMetaData(TType.STRING)));
	    tmpMap.put(_Fields.IS_SOLD_OUT, new FieldMetaData("is_sold_out", TFieldRequirementType.OPTIONAL, 
	        new FieldValueMetaData(TType.I32)));
	    metaDataMap = Collections.unmodifiableMap(tmpMap);
	    // Registers the map in Thrift's global per-class registry so FieldMetaData lookups by
	    // Coupon.class find it. This runs once, when the class is initialized.
	    FieldMetaData.addStructMetaDataMap(Coupon.class, metaDataMap);
	  }
	  
	/**
	 * Leaves every primitive at 0 with its bit clear and every reference null, so isSet reports
	 * false for every field.
	 */
	public Coupon() {
	}

	/**
	 * Stores the five primitive arguments and raises their presence bits. name and small_pic_url
	 * count as set only if the arguments are non-null, and the optional fields stay unset. For
	 * example, new Coupon(1, "a", 0L, 0L, null, 2, 3) reports isSetId() true and isSetStart_date()
	 * true, but isSetSmall_pic_url() false.
	 */
	public Coupon(int id, String name, long start_date, long end_date,
			String small_pic_url, int type, int tid) {
		this();
		this.id = id;
		setIdIsSet(true);
		this.name = name;
		this.start_date = start_date;
		setStart_dateIsSet(true);
		this.end_date = end_date;
		setEnd_dateIsSet(true);
		this.small_pic_url = small_pic_url;
		this.type = type;
		setTypeIsSet(true);
		this.tid = tid;
		setTidIsSet(true);
	}

	/** 
	 * Performs a deep copy on {@code other}.
	 */
	public Coupon(Coupon other) {
		// Clearing and then or-ing copies the other object's presence bits exactly. Unset
		// primitives therefore stay unset in the copy, even though their values are copied below.
		__isset_bit_vector.clear();
	    __isset_bit_vector.or(other.__isset_bit_vector);
		// Primitives are copied whatever their bits. Strings are shared rather than duplicated,
		// which is harmless because String is immutable.
		this.id = other.id;
		if (other.isSetName()) {
			this.name = other.name;
		}
		if (other.isSetPre_price()) {
			this.pre_price = other.pre_price;
		}
		if (other.isSetPost_price()) {
			this.post_price = other.post_price;
		}
		this.start_date = other.start_date;
		this.end_date = other.end_date;
		if (other.isSetBig_pic_url()) {
			this.big_pic_url = other.big_pic_url;
		}
		if (other.isSetSmall_pic_url()) {
			this.small_pic_url = other.small_pic_url;
		}
		this.type = other.type;
		this.tid = other.tid;
		this.idcon = other.idcon;
		if (other.isSetTag_url()) {
			this.tag_url = other.tag_url;
		}
		if (other.isSetDiscount_info()) {
			this.discount_info = other.discount_info;
		}
		this.limit_times = other.limit_times;
		if (other.isSetDatas()) {
			// The map is rebuilt entry by entry into a new HashMap, so putting into the copy's
			// datas leaves the original's map untouched. Keys and values remain the same String
			// objects.
			Map<String, String> __this__datas = new HashMap<String, String>();
			for (Map.Entry<String, String> other_element : other.datas.entrySet()) {

				String other_element_key = other_element.getKey();
				String other_element_value = other_element.getValue();

				String __this__datas_copy_key = other_element_key;

				String __this__datas_copy_value = other_element_value;

				__this__datas.put(__this__datas_copy_key,
						__this__datas_copy_value);
			}
			this.datas = __this__datas;
		}
		if (other.isSetCfmsg()) {
			// The nested struct is built through ConfirmMsg's copy constructor rather than sharing
			// the reference, so replacing fields on the copy's cfmsg does not reach the
			// original's.
			this.cfmsg = new ConfirmMsg(other.cfmsg);
		}
		this.sell_end_date = other.sell_end_date;
		if (other.isSetHigh_pic_url()) {
			this.high_pic_url = other.high_pic_url;
		}
		this.is_sold_out = other.is_sold_out;
	}

	/**
	 * Satisfies TBase.deepCopy by running the copy constructor on this object.
	 */
	public Coupon deepCopy() {
		return new Coupon(this);
	}
	/**
	 * Returns the object to the state left by the no-argument constructor: every bit cleared,
	 * primitives zeroed and references nulled. Call it before reusing one instance for another
	 * read, because read does not reset fields missing from the incoming data.
	 */
	@Override
	public void clear() {
		setIdIsSet(false);
	    this.id = 0;
	    this.name = null;
	    this.pre_price = null;
	    this.post_price = null;
	    setStart_dateIsSet(false);
	    this.start_date = 0;
	    setEnd_dateIsSet(false);
	    this.end_date = 0;
	    this.big_pic_url = null;
	    this.small_pic_url = null;
	    setTypeIsSet(false);
	    this.type = 0;
	    setTidIsSet(false);
	    this.tid = 0;
	    setIdconIsSet(false);
	    this.idcon = 0;
	    this.tag_url = null;
	    this.discount_info = null;
	    setLimit_timesIsSet(false);
	    this.limit_times = 0;
	    this.datas = null;
	    this.cfmsg = null;
	    setSell_end_dateIsSet(false);
	    this.sell_end_date = 0;
	    this.high_pic_url = null;
	    setIs_sold_outIsSet(false);
	    this.is_sold_out = 0;
	}
	/**
	 * Primitive accessors share one pattern. getX returns the value whether or not it is set, setX
	 * stores it and raises the bit, and unsetX clears only the bit. After setId(7) then unsetId(),
	 * getId() still returns 7, and write still sends 7, because write emits id without checking
	 * its bit.
	 */
	public int getId() {
		return this.id;
	}

	/**
	 * Returns this so calls can be chained, as in new Coupon().setId(1).setType(2).
	 */
	public Coupon setId(int id) {
		this.id = id;
		setIdIsSet(true);
		return this;
	}

	public void unsetId() {
		__isset_bit_vector.clear(__ID_ISSET_ID);
	}
	  /** Returns true if field id is set (has been assigned a value) and false otherwise */
	public boolean isSetId() {
		return __isset_bit_vector.get(__ID_ISSET_ID);
	}

	/**
	 * Flips only the bit and never touches the value. setIdIsSet(true) on a fresh object marks an
	 * id of 0 as present.
	 */
	public void setIdIsSet(boolean value) {
		__isset_bit_vector.set(__ID_ISSET_ID, value);
	}

	/**
	 * Reference accessors rely on null alone, so setName(null) has the same effect as unsetName().
	 */
	public String getName() {
		return this.name;
	}

	public Coupon setName(String name) {
		this.name = name;
		return this;
	}

	public void unsetName() {
		this.name = null;
	}
	
	/** Returns true if field name is set (has been assigned a value) and false otherwise */
	public boolean isSetName() {
		return this.name != null;
	}

	/**
	 * Only false has an effect. setNameIsSet(true) does nothing because there is no bit to raise;
	 * presence comes back only when a non-null name is stored.
	 */
	public void setNameIsSet(boolean value) {
		if (!value) {
			this.name = null;
		}
	}

	/**
	 * pre_price and post_price are optional strings. write and toString leave them out whenever
	 * they are null.
	 */
	public String getPre_price() {
		return this.pre_price;
	}

	public Coupon setPre_price(String pre_price) {
		this.pre_price = pre_price;
		return this;
	}

	public void unsetPre_price() {
		this.pre_price = null;
	}

	/** Returns true if field pre_price is set (has been assigned a value) and false otherwise */
	public boolean isSetPre_price() {
		return this.pre_price != null;
	}

	public void setPre_priceIsSet(boolean value) {
		if (!value) {
			this.pre_price = null;
		}
	}

	public String getPost_price() {
		return this.post_price;
	}

	public Coupon setPost_price(String post_price) {
		this.post_price = post_price;
		return this;
	}

	public void unsetPost_price() {
		this.post_price = null;
	}
	/** Returns true if field post_price is set (has been assigned a value) and false otherwise */
	public boolean isSetPost_price() {
		return this.post_price != null;
	}

	public void setPost_priceIsSet(boolean value) {
		if (!value) {
			this.post_price = null;
		}
	}

	/**
	 * start_date and end_date have tracked bits, yet write emits them even when unset. An unset
	 * date therefore goes out as 0, or as whatever value was last stored before unsetStart_date or
	 * unsetEnd_date.
	 */
	public long getStart_date() {
		return this.start_date;
	}

	public Coupon setStart_date(long start_date) {
		this.start_date = start_date;
		setStart_dateIsSet(true);
		return this;
	}

	public void unsetStart_date() {
		__isset_bit_vector.clear(__START_DATE_ISSET_ID);
	}
	
	  /** Returns true if field start_date is set (has been assigned a value) and false otherwise */
	public boolean isSetStart_date() {
		return __isset_bit_vector.get(__START_DATE_ISSET_ID);
	}

	public void setStart_dateIsSet(boolean value) {
		__isset_bit_vector.set(__START_DATE_ISSET_ID, value);
	}

	public long getEnd_date() {
		return this.end_date;
	}

	public Coupon setEnd_date(long end_date) {
		this.end_date = end_date;
		setEnd_dateIsSet(true);
		return this;
	}

	public void unsetEnd_date() {
		__isset_bit_vector.clear(__END_DATE_ISSET_ID);
	}

	/** Returns true if field end_date is set (has been assigned a value) and false otherwise */
	public boolean isSetEnd_date() {
		return __isset_bit_vector.get(__END_DATE_ISSET_ID);
	}

	public void setEnd_dateIsSet(boolean value) {
		__isset_bit_vector.set(__END_DATE_ISSET_ID, value);
	}

	/**
	 * big_pic_url is optional, so a null value is left out of write and toString.
	 */
	public String getBig_pic_url() {
		return this.big_pic_url;
	}

	public Coupon setBig_pic_url(String big_pic_url) {
		this.big_pic_url = big_pic_url;
		return this;
	}

	public void unsetBig_pic_url() {
		this.big_pic_url = null;
	}

	/** Returns true if field big_pic_url is set (has been assigned a value) and false otherwise */
	public boolean isSetBig_pic_url() {
		return this.big_pic_url != null;
	}

	public void setBig_pic_urlIsSet(boolean value) {
		if (!value) {
			this.big_pic_url = null;
		}
	}

	/**
	 * small_pic_url is not optional. toString always prints it, as null when absent, but write
	 * still omits it while null.
	 */
	public String getSmall_pic_url() {
		return this.small_pic_url;
	}

	public Coupon setSmall_pic_url(String small_pic_url) {
		this.small_pic_url = small_pic_url;
		return this;
	}

	public void unsetSmall_pic_url() {
		this.small_pic_url = null;
	}
	/** Returns true if field small_pic_url is set (has been assigned a value) and false otherwise */
	public boolean isSetSmall_pic_url() {
		return this.small_pic_url != null;
	}

	public void setSmall_pic_urlIsSet(boolean value) {
		if (!value) {
			this.small_pic_url = null;
		}
	}

	/**
	 * type and tid follow the same rule as id. Their bits are tracked, but write sends them and
	 * equals compares them regardless of the bit.
	 */
	public int getType() {
		return this.type;
	}

	public Coupon setType(int type) {
		this.type = type;
		setTypeIsSet(true);
		return this;
	}

	public void unsetType() {
		__isset_bit_vector.clear(__TYPE_ISSET_ID);
	}
	/** Returns true if field type is set (has been assigned a value) and false otherwise */
	public boolean isSetType() {
		return __isset_bit_vector.get(__TYPE_ISSET_ID);
	}

	public void setTypeIsSet(boolean value) {
		__isset_bit_vector.set(__TYPE_ISSET_ID, value);
	}

	public int getTid() {
		return this.tid;
	}

	public Coupon setTid(int tid) {
		this.tid = tid;
		setTidIsSet(true);
		return this;
	}
	public void unsetTid() {
		__isset_bit_vector.clear(__TID_ISSET_ID);
	}

	/** Returns true if field tid is set (has been assigned a value) and false otherwise */
	public boolean isSetTid() {
		return __isset_bit_vector.get(__TID_ISSET_ID);
	}

	public void setTidIsSet(boolean value) {
		__isset_bit_vector.set(__TID_ISSET_ID, value);
	}

	/**
	 * idcon is the first optional primitive. write sends it only when its bit is set, so a value
	 * assigned straight to the public field without setIdcon is not put on the wire.
	 */
	public int getIdcon() {
		return this.idcon;
	}

	public Coupon setIdcon(int idcon) {
		this.idcon = idcon;
		setIdconIsSet(true);
		return this;
	}

	public void unsetIdcon() {
		__isset_bit_vector.clear(__IDCON_ISSET_ID);
	}

	/** Returns true if field idcon is set (has been assigned a value) and false otherwise */
	public boolean isSetIdcon() {
		return __isset_bit_vector.get(__IDCON_ISSET_ID);
	}

	public void setIdconIsSet(boolean value) {
		__isset_bit_vector.set(__IDCON_ISSET_ID, value);
	}

	/**
	 * tag_url and discount_info are optional strings whose presence is simply non-null.
	 */
	public String getTag_url() {
		return this.tag_url;
	}

	public Coupon setTag_url(String tag_url) {
		this.tag_url = tag_url;
		return this;
	}

	public void unsetTag_url() {
		this.tag_url = null;
	}

	/** Returns true if field tag_url is set (has been assigned a value) and false otherwise */
	public boolean isSetTag_url() {
		return this.tag_url != null;
	}

	public void setTag_urlIsSet(boolean value) {
		if (!value) {
			this.tag_url = null;
		}
	}
	public String getDiscount_info() {
		return this.discount_info;
	}

	public Coupon setDiscount_info(String discount_info) {
		this.discount_info = discount_info;
		return this;
	}

	public void unsetDiscount_info() {
		this.discount_info = null;
	}

	/** Returns true if field discount_info is set (has been assigned a value) and false otherwise */
	public boolean isSetDiscount_info() {
		return this.discount_info != null;
	}

	public void setDiscount_infoIsSet(boolean value) {
		if (!value) {
			this.discount_info = null;
		}
	}

	/**
	 * limit_times is an optional 32-bit value. No range is enforced, so negative numbers are
	 * stored and sent as given.
	 */
	public int getLimit_times() {
		return this.limit_times;
	}

	public Coupon setLimit_times(int limit_times) {
		this.limit_times = limit_times;
		setLimit_timesIsSet(true);
		return this;
	}

	public void unsetLimit_times() {
		__isset_bit_vector.clear(__LIMIT_TIMES_ISSET_ID);
	}

	  /** Returns true if field limit_times is set (has been assigned a value) and false otherwise */
	public boolean isSetLimit_times() {
		return __isset_bit_vector.get(__LIMIT_TIMES_ISSET_ID);
	}

	public void setLimit_timesIsSet(boolean value) {
		__isset_bit_vector.set(__LIMIT_TIMES_ISSET_ID, value);
	}

	/**
	 * Counts entries without creating the map. It returns 0 both for a null map and for an empty
	 * one, though only the null map counts as unset.
	 */
	public int getDatasSize() {
		return (this.datas == null) ? 0 : this.datas.size();
	}

	/**
	 * Creates a HashMap on the first put. On a fresh object, putToDatas("k", "v") makes
	 * isSetDatas() true and getDatasSize() 1. A repeated key replaces the earlier value, as a
	 * HashMap does.
	 */
	public void putToDatas(String key, String val) {
		if (this.datas == null) {
			this.datas = new HashMap<String, String>();
		}
		this.datas.put(key, val);
	}

	/**
	 * Returns the live map, not a copy. Changes made through it are included by the next write and
	 * seen by equals.
	 */
	public Map<String, String> getDatas() {
		return this.datas;
	}

	public Coupon setDatas(Map<String, String> datas) {
		this.datas = datas;
		return this;
	}

	public void unsetDatas() {
		this.datas = null;
	}

	/** Returns true if field datas is set (has been assigned a value) and false otherwise */
	public boolean isSetDatas() {
		return this.datas != null;
	}

	public void setDatasIsSet(boolean value) {
		if (!value) {
			this.datas = null;
		}
	}
	/**
	 * setCfmsg keeps the given reference, so the caller and this object share one ConfirmMsg until
	 * deepCopy is used.
	 */
	public ConfirmMsg getCfmsg() {
		return this.cfmsg;
	}

	public Coupon setCfmsg(ConfirmMsg cfmsg) {
		this.cfmsg = cfmsg;
		return this;
	}

	public void unsetCfmsg() {
		this.cfmsg = null;
	}

	/** Returns true if field cfmsg is set (has been assigned a value) and false otherwise */
	public boolean isSetCfmsg() {
		return this.cfmsg != null;
	}

	public void setCfmsgIsSet(boolean value) {
		if (!value) {
			this.cfmsg = null;
		}
	}

	/**
	 * sell_end_date is an optional 64-bit value. Unlike start_date and end_date, write sends it
	 * only when its bit is set.
	 */
	public long getSell_end_date() {
		return this.sell_end_date;
	}

	public Coupon setSell_end_date(long sell_end_date) {
		this.sell_end_date = sell_end_date;
		setSell_end_dateIsSet(true);
		return this;
	}

	public void unsetSell_end_date() {
		__isset_bit_vector.clear(__SELL_END_DATE_ISSET_ID);
	}
	/** Returns true if field sell_end_date is set (has been assigned a value) and false otherwise */
	public boolean isSetSell_end_date() {
		return __isset_bit_vector.get(__SELL_END_DATE_ISSET_ID);
	}

	public void setSell_end_dateIsSet(boolean value) {
		__isset_bit_vector.set(__SELL_END_DATE_ISSET_ID, value);
	}

	/**
	 * high_pic_url is an optional string, sent and printed only when non-null.
	 */
	public String getHigh_pic_url() {
		return this.high_pic_url;
	}

	public Coupon setHigh_pic_url(String high_pic_url) {
		this.high_pic_url = high_pic_url;
		return this;
	}

	public void unsetHigh_pic_url() {
		this.high_pic_url = null;
	}

	/** Returns true if field high_pic_url is set (has been assigned a value) and false otherwise */
	public boolean isSetHigh_pic_url() {
		return this.high_pic_url != null;
	}

	public void setHigh_pic_urlIsSet(boolean value) {
		if (!value) {
			this.high_pic_url = null;
		}
	}

	/**
	 * Stored as a 32-bit int with no range check, and sent only when its bit is set.
	 */
	public int getIs_sold_out() {
		return this.is_sold_out;
	}

	public Coupon setIs_sold_out(int is_sold_out) {
		this.is_sold_out = is_sold_out;
		setIs_sold_outIsSet(true);
		return this;
	}

	public void unsetIs_sold_out() {
		__isset_bit_vector.clear(__IS_SOLD_OUT_ISSET_ID);
	}

	/** Returns true if field is_sold_out is set (has been assigned a value) and false otherwise */
	public boolean isSetIs_sold_out() {
		return __isset_bit_vector.get(__IS_SOLD_OUT_ISSET_ID);
	}

	public void setIs_sold_outIsSet(boolean value) {
		__isset_bit_vector.set(__IS_SOLD_OUT_ISSET_ID, value);
	}
	  /**
	   * Generic setter used by Thrift tooling. A null value routes to unsetX; any other value is
	   * cast to the field's boxed type and passed to setX, so bits rise just as with the typed
	   * setters. A wrong type, such as a Long for ID, fails with ClassCastException at the cast.
	   * The DATAS cast is unchecked, so a map holding non-String entries is not rejected at this
	   * point.
	   */
	  @SuppressWarnings("unchecked")
	  public void setFieldValue(_Fields field, Object value) {
	    switch (field) {
	    case ID:
	      if (value == null) {
	        unsetId();
	      } else {
	        setId((Integer)value);
	      }
	      break;

	    case NAME:
	      if (value == null) {
	        unsetName();
	      } else {
	        setName((String)value);
	      }
	      break;

	    case PRE_PRICE:
	      if (value == null) {
	        unsetPre_price();
	      } else {
	        setPre_price((String)value);
	      }
	      break;

	    case POST_PRICE:
	      if (value == null) {
	        unsetPost_price();
	      } else {
	        setPost_price((String)value);
	      }
	      break;

	    case START_DATE:
	      if (value == null) {
	        unsetStart_date();
	      } else {
	        setStart_date((Long)value);
	      }
	      break;

	    case END_DATE:
	      if (value == null) {
	        unsetEnd_date();
	      } else {
	        setEnd_date((Long)value);
	      }
	      break;

	    case BIG_PIC_URL:
	      if (value == null) {
	        unsetBig_pic_url();
	      } else {
	        setBig_pic_url((String)value);
	      }
	      break;

	    case SMALL_PIC_URL:
	      if (value == null) {
	        unsetSmall_pic_url();
	      } else {
	        setSmall_pic_url((String)value);
	      }
	      break;

	    case TYPE:
	      if (value == null) {
	        unsetType();
	      } else {
	        setType((Integer)value);
	      }
	      break;

	    case TID:
	      if (value == null) {
	        unsetTid();
	      } else {
	        setTid((Integer)value);
	      }
	      break;

	    case IDCON:
	      if (value == null) {
	        unsetIdcon();
	      } else {
	        setIdcon((Integer)value);
	      }
	      break;

	    case TAG_URL:
	      if (value == null) {
	        unsetTag_url();
	      } else {
	        setTag_url((String)value);
	      }
	      break;

	    case DISCOUNT_INFO:
	      if (value == null) {
	        unsetDiscount_info();
	      } else {
	        setDiscount_info((String)value);
	      }
	      break;

	    case LIMIT_TIMES:
	      if (value == null) {
	        unsetLimit_times();
	      } else {
	        setLimit_times((Integer)value);
	      }
	      break;

	    case DATAS:
	      if (value == null) {
	        unsetDatas();
	      } else {
	        setDatas((Map<String,String>)value);
	      }
	      break;

	    case CFMSG:
	      if (value == null) {
	        unsetCfmsg();
	      } else {
	        setCfmsg((ConfirmMsg)value);
	      }
	      break;

	    case SELL_END_DATE:
	      if (value == null) {
	        unsetSell_end_date();
	      } else {
	        setSell_end_date((Long)value);
	      }
	      break;

	    case HIGH_PIC_URL:
	      if (value == null) {
	        unsetHigh_pic_url();
	      } else {
	        setHigh_pic_url((String)value);
	      }
	      break;

	    case IS_SOLD_OUT:
	      if (value == null) {
	        unsetIs_sold_out();
	      } else {
	        setIs_sold_out((Integer)value);
	      }
	      break;

	    }
	  }

	  /**
	   * Boxes primitives and returns references as they are, ignoring presence: an unset id yields
	   * Integer 0 and an unset name yields null. A null field throws NullPointerException from the
	   * switch. The trailing IllegalStateException is reached only by a constant that has no case
	   * here.
	   */
	  public Object getFieldValue(_Fields field) {
	    switch (field) {
	    case ID:
	      return Integer.valueOf(getId());

	    case NAME:
	      return getName();

	    case PRE_PRICE:
	      return getPre_price();

	    case POST_PRICE:
	      return getPost_price();

	    case START_DATE:
	      return Long.valueOf(getStart_date());

	    case END_DATE:
	      return Long.valueOf(getEnd_date());

	    case BIG_PIC_URL:
	      return getBig_pic_url();

	    case SMALL_PIC_URL:
	      return getSmall_pic_url();

	    case TYPE:
	      return Integer.valueOf(getType());

	    case TID:
	      return Integer.valueOf(getTid());

	    case IDCON:
	      return Integer.valueOf(getIdcon());

	    case TAG_URL:
	      return getTag_url();

	    case DISCOUNT_INFO:
	      return getDiscount_info();

	    case LIMIT_TIMES:
	      return Integer.valueOf(getLimit_times());

	    case DATAS:
	      return getDatas();

	    case CFMSG:
	      return getCfmsg();

	    case SELL_END_DATE:
	      return Long.valueOf(getSell_end_date());

	    case HIGH_PIC_URL:
	      return getHigh_pic_url();

	    case IS_SOLD_OUT:
	      return Integer.valueOf(getIs_sold_out());

	    }
	    throw new IllegalStateException();
	  }

	  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
	  public boolean isSet(_Fields field) {
	    // Unlike getFieldValue, rejects a null field explicitly with IllegalArgumentException.
	    // Each case defers to the matching isSetX, so the answer is a bit for primitives and a
	    // null test for references.
	    if (field == null) {
	      throw new IllegalArgumentException();
	    }

	    switch (field) {
	    case ID:
	      return isSetId();
	    case NAME:
	      return isSetName();
	    case PRE_PRICE:
	      return isSetPre_price();
	    case POST_PRICE:
	      return isSetPost_price();
	    case START_DATE:
	      return isSetStart_date();
	    case END_DATE:
	      return isSetEnd_date();
	    case BIG_PIC_URL:
	      return isSetBig_pic_url();
	    case SMALL_PIC_URL:
	      return isSetSmall_pic_url();
	    case TYPE:
	      return isSetType();
	    case TID:
	      return isSetTid();
	    case IDCON:
	      return isSetIdcon();
	    case TAG_URL:
	      return isSetTag_url();
	    case DISCOUNT_INFO:
	      return isSetDiscount_info();
	    case LIMIT_TIMES:
	      return isSetLimit_times();
	    case DATAS:
	      return isSetDatas();
	    case CFMSG:
	      return isSetCfmsg();
	    case SELL_END_DATE:
	      return isSetSell_end_date();
	    case HIGH_PIC_URL:
	      return isSetHigh_pic_url();
	    case IS_SOLD_OUT:
	      return isSetIs_sold_out();
	    }
	    throw new IllegalStateException();
	  }

	  /**
	   * Only another Coupon, or a subclass accepted by instanceof, can be equal. The comparison
	   * itself is done by the typed overload below.
	   */
	  @Override
	  public boolean equals(Object that) {
	    if (that == null)
	      return false;
	    if (that instanceof Coupon)
	      return this.equals((Coupon)that);
	    return false;
	  }

	  public boolean equals(Coupon that) {
	    if (that == null)
	      return false;

	    // id, start_date, end_date, type and tid have their presence flags fixed to true, so they
	    // are compared by value alone and their bits are ignored. Two objects where one called
	    // setId(0) and the other never touched id are equal on this field.
	    boolean this_present_id = true;
	    boolean that_present_id = true;
	    if (this_present_id || that_present_id) {
	      if (!(this_present_id && that_present_id))
	        return false;
	      if (this.id != that.id)
	        return false;
	    }

	    // The leading true && does not change the result. Presence means non-null here, and for
	    // the other optional fields the same way. If only one side is present the method returns
	    // false at once; if both are, the values are compared with equals.
	    boolean this_present_name = true && this.isSetName();
	    boolean that_present_name = true && that.isSetName();
	    if (this_present_name || that_present_name) {
	      if (!(this_present_name && that_present_name))
	        return false;
	      if (!this.name.equals(that.name))
	        return false;
	    }

	    boolean this_present_pre_price = true && this.isSetPre_price();
	    boolean that_present_pre_price = true && that.isSetPre_price();
	    if (this_present_pre_price || that_present_pre_price) {
	      if (!(this_present_pre_price && that_present_pre_price))
	        return false;
	      if (!this.pre_price.equals(that.pre_price))
	        return false;
	    }

	    boolean this_present_post_price = true && this.isSetPost_price();
	    boolean that_present_post_price = true && that.isSetPost_price();
	    if (this_present_post_price || that_present_post_price) {
	      if (!(this_present_post_price && that_present_post_price))
	        return false;
	      if (!this.post_price.equals(that.post_price))
	        return false;
	    }

	    boolean this_present_start_date = true;
	    boolean that_present_start_date = true;
	    if (this_present_start_date || that_present_start_date) {
	      if (!(this_present_start_date && that_present_start_date))
	        return false;
	      if (this.start_date != that.start_date)
	        return false;
	    }

	    boolean this_present_end_date = true;
	    boolean that_present_end_date = true;
	    if (this_present_end_date || that_present_end_date) {
	      if (!(this_present_end_date && that_present_end_date))
	        return false;
	      if (this.end_date != that.end_date)
	        return false;
	    }

	    boolean this_present_big_pic_url = true && this.isSetBig_pic_url();
	    boolean that_present_big_pic_url = true && that.isSetBig_pic_url();
	    if (this_present_big_pic_url || that_present_big_pic_url) {
	      if (!(this_present_big_pic_url && that_present_big_pic_url))
	        return false;
	      if (!this.big_pic_url.equals(that.big_pic_url))
	        return false;
	    }

	    boolean this_present_small_pic_url = true && this.isSetSmall_pic_url();
	    boolean that_present_small_pic_url = true && that.isSetSmall_pic_url();
	    if (this_present_small_pic_url || that_present_small_pic_url) {
	      if (!(this_present_small_pic_url && that_present_small_pic_url))
	        return false;
	      if (!this.small_pic_url.equals(that.small_pic_url))
	        return false;
	    }

	    boolean this_present_type = true;
	    boolean that_present_type = true;
	    if (this_present_type || that_present_type) {
	      if (!(this_present_type && that_present_type))
	        return false;
	      if (this.type != that.type)
	        return false;
	    }

	    boolean this_present_tid = true;
	    boolean that_present_tid = true;
	    if (this_present_tid || that_present_tid) {
	      if (!(this_present_tid && that_present_tid))
	        return false;
	      if (this.tid != that.tid)
	        return false;
	    }

	    // idcon and the other bit-tracked optional primitives are compared only when both bits are
	    // set. Values left in unset fields are ignored, so two coupons holding idcon 5 and 9 with
	    // both bits clear are equal on this field.
	    boolean this_present_idcon = true && this.isSetIdcon();
	    boolean that_present_idcon = true && that.isSetIdcon();
	    if (this_present_idcon || that_present_idcon) {
	      if (!(this_present_idcon && that_present_idcon))
	        return false;
	      if (this.idcon != that.idcon)
	        return false;
	    }

	    boolean this_present_tag_url = true && this.isSetTag_url();
	    boolean that_present_tag_url = true && that.isSetTag_url();
	    if (this_present_tag_url || that_present_tag_url) {
	      if (!(this_present_tag_url && that_present_tag_url))
	        return false;
	      if (!this.tag_url.equals(that.tag_url))
	        return false;
	    }

	    boolean this_present_discount_info = true && this.isSetDiscount_info();
	    boolean that_present_discount_info = true && that.isSetDiscount_info();
	    if (this_present_discount_info || that_present_discount_info) {
	      if (!(this_present_discount_info && that_present_discount_info))
	        return false;
	      if (!this.discount_info.equals(that.discount_info))
	        return false;
	    }

	    boolean this_present_limit_times = true && this.isSetLimit_times();
	    boolean that_present_limit_times = true && that.isSetLimit_times();
	    if (this_present_limit_times || that_present_limit_times) {
	      if (!(this_present_limit_times && that_present_limit_times))
	        return false;
	      if (this.limit_times != that.limit_times)
	        return false;
	    }

	    boolean this_present_datas = true && this.isSetDatas();
	    boolean that_present_datas = true && that.isSetDatas();
	    if (this_present_datas || that_present_datas) {
	      if (!(this_present_datas && that_present_datas))
	        return false;
	      // Follows Map.equals, so entry order does not matter, only the same key and value pairs.
	      if (!this.datas.equals(that.datas))
	        return false;
	    }

	    boolean this_present_cfmsg = true && this.isSetCfmsg();
	    boolean that_present_cfmsg = true && that.isSetCfmsg();
	    if (this_present_cfmsg || that_present_cfmsg) {
	      if (!(this_present_cfmsg && that_present_cfmsg))
	        return false;
	      // Equality of the nested struct is delegated to ConfirmMsg.equals.
	      if (!this.cfmsg.equals(that.cfmsg))
	        return false;
	    }

	    boolean this_present_sell_end_date = true && this.isSetSell_end_date();
	    boolean that_present_sell_end_date = true && that.isSetSell_end_date();
	    if (this_present_sell_end_date || that_present_sell_end_date) {
	      if (!(this_present_sell_end_date && that_present_sell_end_date))
	        return false;
	      if (this.sell_end_date != that.sell_end_date)
	        return false;
	    }

	    boolean this_present_high_pic_url = true && this.isSetHigh_pic_url();
	    boolean that_present_high_pic_url = true && that.isSetHigh_pic_url();
	    if (this_present_high_pic_url || that_present_high_pic_url) {
	      if (!(this_present_high_pic_url && that_present_high_pic_url))
	        return false;
	      if (!this.high_pic_url.equals(that.high_pic_url))
	        return false;
	    }

	    boolean this_present_is_sold_out = true && this.isSetIs_sold_out();
	    boolean that_present_is_sold_out = true && that.isSetIs_sold_out();
	    if (this_present_is_sold_out || that_present_is_sold_out) {
	      if (!(this_present_is_sold_out && that_present_is_sold_out))
	        return false;
	      if (this.is_sold_out != that.is_sold_out)
	        return false;
	    }

	    // Reached only when every field matched on presence and value.
	    return true;
	  }

	  /**
	   * Returns 0 for every instance. That meets the equals contract whatever fields are set,
	   * since equal objects always get equal hash codes.
	   */
	  @Override
	  public int hashCode() {
	    return 0;
	  }

	  /**
	   * Orders field by field in wire-id order, first by presence and then by value, for every
	   * field including id and the dates. Boolean.compareTo puts unset before set, so a coupon
	   * with no name sorts ahead of one with a name, whatever follows. Example: with ids 3 and 5
	   * both set, TBaseHelper.compareTo(3, 5) is negative and that result is returned.
	   */
	  public int compareTo(Coupon other) {
	    // A null argument throws NullPointerException from getClass. Objects of different runtime
	    // classes are ordered by class name instead of by field values.
	    if (!getClass().equals(other.getClass())) {
	      return getClass().getName().compareTo(other.getClass().getName());
	    }

	    int lastComparison = 0;
	    Coupon typedOther = (Coupon)other;

	    // Each field block repeats the same two steps and returns on the first non-zero result, so
	    // an earlier field outranks every later one.
	    lastComparison = Boolean.valueOf(isSetId()).compareTo(typedOther.isSetId());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetId()) {
	      lastComparison = TBaseHelper.compareTo(this.id, typedOther.id);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetName()).compareTo(typedOther.isSetName());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetName()) {
	      lastComparison = TBaseHelper.compareTo(this.name, typedOther.name);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetPre_price()).compareTo(typedOther.isSetPre_price());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetPre_price()) {
	      lastComparison = TBaseHelper.compareTo(this.pre_price, typedOther.pre_price);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetPost_price()).compareTo(typedOther.isSetPost_price());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetPost_price()) {
	      lastComparison = TBaseHelper.compareTo(this.post_price, typedOther.post_price);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetStart_date()).compareTo(typedOther.isSetStart_date());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetStart_date()) {
	      lastComparison = TBaseHelper.compareTo(this.start_date, typedOther.start_date);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetEnd_date()).compareTo(typedOther.isSetEnd_date());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetEnd_date()) {
	      lastComparison = TBaseHelper.compareTo(this.end_date, typedOther.end_date);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetBig_pic_url()).compareTo(typedOther.isSetBig_pic_url());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetBig_pic_url()) {
	      lastComparison = TBaseHelper.compareTo(this.big_pic_url, typedOther.big_pic_url);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetSmall_pic_url()).compareTo(typedOther.isSetSmall_pic_url());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetSmall_pic_url()) {
	      lastComparison = TBaseHelper.compareTo(this.small_pic_url, typedOther.small_pic_url);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetType()).compareTo(typedOther.isSetType());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetType()) {
	      lastComparison = TBaseHelper.compareTo(this.type, typedOther.type);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetTid()).compareTo(typedOther.isSetTid());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetTid()) {
	      lastComparison = TBaseHelper.compareTo(this.tid, typedOther.tid);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetIdcon()).compareTo(typedOther.isSetIdcon());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetIdcon()) {
	      lastComparison = TBaseHelper.compareTo(this.idcon, typedOther.idcon);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetTag_url()).compareTo(typedOther.isSetTag_url());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetTag_url()) {
	      lastComparison = TBaseHelper.compareTo(this.tag_url, typedOther.tag_url);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetDiscount_info()).compareTo(typedOther.isSetDiscount_info());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetDiscount_info()) {
	      lastComparison = TBaseHelper.compareTo(this.discount_info, typedOther.discount_info);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetLimit_times()).compareTo(typedOther.isSetLimit_times());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetLimit_times()) {
	      lastComparison = TBaseHelper.compareTo(this.limit_times, typedOther.limit_times);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    // The map and the nested struct are handed to TBaseHelper only after both sides are known
	    // to be present, so the helper never sees null here.
	    lastComparison = Boolean.valueOf(isSetDatas()).compareTo(typedOther.isSetDatas());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetDatas()) {
	      lastComparison = TBaseHelper.compareTo(this.datas, typedOther.datas);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetCfmsg()).compareTo(typedOther.isSetCfmsg());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetCfmsg()) {
	      lastComparison = TBaseHelper.compareTo(this.cfmsg, typedOther.cfmsg);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetSell_end_date()).compareTo(typedOther.isSetSell_end_date());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetSell_end_date()) {
	      lastComparison = TBaseHelper.compareTo(this.sell_end_date, typedOther.sell_end_date);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetHigh_pic_url()).compareTo(typedOther.isSetHigh_pic_url());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetHigh_pic_url()) {
	      lastComparison = TBaseHelper.compareTo(this.high_pic_url, typedOther.high_pic_url);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    lastComparison = Boolean.valueOf(isSetIs_sold_out()).compareTo(typedOther.isSetIs_sold_out());
	    if (lastComparison != 0) {
	      return lastComparison;
	    }
	    if (isSetIs_sold_out()) {
	      lastComparison = TBaseHelper.compareTo(this.is_sold_out, typedOther.is_sold_out);
	      if (lastComparison != 0) {
	        return lastComparison;
	      }
	    }
	    // Zero means every field matched in both presence and value.
	    return 0;
	  }

	  /**
	   * Returns null for ids with no constant, such as 11, rather than throwing.
	   */
	  public _Fields fieldForId(int fieldId) {
	    return _Fields.findByThriftId(fieldId);
	  }

	  /**
	   * Reads fields until the STOP marker, in whatever order they arrive, dispatching on the
	   * numeric id. A field is stored only when its wire type matches. A mismatched type or an
	   * unknown id is skipped with TProtocolUtil.skip, keeping the stream aligned for the next
	   * field. Fields absent from the stream keep their current values and bits, so reading into a
	   * used object mixes old and new data unless clear is called first.
	   */
	  public void read(TProtocol iprot) throws TException {
	    TField field;
	    iprot.readStructBegin();
	    while (true)
	    {
	      field = iprot.readFieldBegin();
	      // STOP ends the struct. The loop exits, and readStructEnd and validate follow.
	      if (field.type == TType.STOP) { 
	        break;
	      }
	      switch (field.id) {
	      	case 1: // ID
	          // Primitive reads raise the bit together with the value, so a coupon read from the
	          // wire reports exactly the primitives that were present in it.
	          if (field.type == TType.I32) {
	            this.id = iprot.readI32();
	            setIdIsSet(true);
	          } else { 
	            TProtocolUtil.skip(iprot, field.type);
	          }
	          break;
	        case 2: // NAME
	          if (field.type == TType.STRING) {
	            // String reads mark presence by the stored non-null value alone.
	            this.name = iprot.readString();
	          } else { 
	            TProtocolUtil.skip(iprot, field.type);
	          }
	          break;
	        case 3: // PRE_PRICE
	          if (field.type == TType.STRING) {
	            this.pre_price = iprot.readString();
	          } else { 
	            TProtocolUtil.skip(iprot, field.type);
	          }
	          break;
	        case 4: // POST_PRICE
	          if (field.type == TType.STRING) {
	            this.post_price = iprot.readString();
	          } else { 
	            TProtocolUtil.skip(iprot, field.type);
	          }
	          break;
	        case 5: // START_DATE
	          if (field.type == TType.I64) {
	            this.start_date = iprot.readI64();
	            setStart_dateIsSet(true);
	          } else { 
	            TProtocolUtil.skip(iprot, field.type);
	          }
	          break;
	        case 6: // END_DATE
	          if (field.type == TType.I64) {
	            this.end_date = iprot.readI64();
	            setEnd_dateIsSet(true);
	          } else { 
	            TProtocolUtil.skip(iprot, field.type);
	          }
	          break;
	        case 7: // BIG_PIC_URL
	          if (field.type == TType.STRING) {
	            this.big_pic_url = iprot.readString();
	          } else { 
	            TProtocolUtil.skip(iprot, field.type);
	          }
	          break;
	        case 8: // SMALL_PIC_URL
	          if (field.type == TType.STRING) {
	            this.small_pic_url = iprot.readString();
	          } else { 
	            TProtocolUtil.skip(iprot, field.type);
	          }
	          break;
	        case 9: // TYPE
	          if (field.type == TType.I32) {
	            this.type = iprot.readI32();
	            setTypeIsSet(true);
	          } else { 
	            TProtocolUtil.skip(iprot, field.type);
	          }
	          break;
	        case 10: // TID
	          if (field.type == TType.I32) {
	            this.tid = iprot.readI32();
	            setTidIsSet(true);
	          } else { 
	            TProtocolUtil.skip(iprot, field.type);
	          }
	          break;
	        case 12: // IDCON
	          if (field.type == TType.I32) {
	            this.idcon = iprot.readI32();
	            setIdconIsSet(true);
	          } else { 
	            TProtocolUtil.skip(iprot, field.type);
	          }
	          break;
	        case 13: // TAG_URL
	          if (field.type == TType.STRING) {
	            this.tag_url = iprot.readString();
	          } else { 
	            TProtocolUtil.skip(iprot, field.type);
	          }
	          break;
	        case 14: // DISCOUNT_INFO
	          if (field.type == TType.STRING) {
	            this.discount_info = iprot.readString();
	          } else { 
	            TProtocolUtil.skip(iprot, field.type);
	          }
	          break;
	        case 15: // LIMIT_TIMES
	          if (field.type == TType.I32) {
	            this.limit_times = iprot.readI32();
	            setLimit_timesIsSet(true);
	          } else { 
	            TProtocolUtil.skip(iprot, field.type);
	          }
	          break;
	        case 16: // DATAS
	          if (field.type == TType.MAP) {
	            {
	              // The header gives the entry count, and entries follow as alternating key and
	              // value strings. Starting the HashMap at twice the count, e.g. capacity 10 for 5
	              // entries, avoids rehashing under the default 0.75 load factor. Any earlier map
	              // is replaced, not merged, and a key repeated in the stream keeps its later
	              // value.
	              TMap _map16 = iprot.readMapBegin();
	              this.datas = new HashMap<String,String>(2*_map16.size);
	              for (int _i17 = 0; _i17 < _map16.size; ++_i17)
	              {
	                String _key18;
	                String _val19;
	                _key18 = iprot.readString();
	                _val19 = iprot.readString();
	                this.datas.put(_key18, _val19);
	              }
	              iprot.readMapEnd();
	            }
	          } else { 
	            TProtocolUtil.skip(iprot, field.type);
	          }
	          break;
	        case 17: // CFMSG
	          if (field.type == TType.STRUCT) {
	            // A fresh ConfirmMsg replaces any earlier one and then reads its own fields from
	            // the same protocol.
	            this.cfmsg = new ConfirmMsg();
	            this.cfmsg.read(iprot);
	          } else { 
	            TProtocolUtil.skip(iprot, field.type);
	          }
	          break;
	        case 18: // SELL_END_DATE
	          if (field.type == TType.I64) {
	            this.sell_end_date = iprot.readI64();
	            setSell_end_dateIsSet(true);
	          } else { 
	            TProtocolUtil.skip(iprot, field.type);
	          }
	          break;
	        case 19: // HIGH_PIC_URL
	          if (field.type == TType.STRING) {
	            this.high_pic_url = iprot.readString();
	          } else { 
	            TProtocolUtil.skip(iprot, field.type);
	          }
	          break;
	        case 20: // IS_SOLD_OUT
	          if (field.type == TType.I32) {
	            this.is_sold_out = iprot.readI32();
	            setIs_sold_outIsSet(true);
	          } else { 
	            TProtocolUtil.skip(iprot, field.type);
	          }
	          break;
	        // Unknown ids, including 11, are skipped whatever their type. This lets a sender
	        // include fields this class does not define without breaking the read.
	        default:
	          TProtocolUtil.skip(iprot, field.type);
	      }
	      // Called after every field, skipped ones included, to pair with readFieldBegin.
	      iprot.readFieldEnd();
	    }
	    iprot.readStructEnd();

	    // validate performs no checks, so read accepts a struct with any fields missing.
	    validate();
	  }

	  /**
	   * Writes fields in ascending id order. id, start_date, end_date, type and tid are always
	   * written with their stored values, even when their bits are clear. name and small_pic_url
	   * are written when non-null, and each other field only when set. The STOP marker at the end
	   * is what ends read's loop on the other side.
	   */
	  public void write(TProtocol oprot) throws TException {
	    validate();

	    oprot.writeStructBegin(STRUCT_DESC);
	    	oprot.writeFieldBegin(ID_FIELD_DESC);
	        oprot.writeI32(this.id);
	        oprot.writeFieldEnd();
	    if (this.name != null) {
	      oprot.writeFieldBegin(NAME_FIELD_DESC);
	      oprot.writeString(this.name);
	      oprot.writeFieldEnd();
	    }
	    // The outer null test and isSetPre_price check the same condition, so a null pre_price is
	    // simply left out. The same double check guards the other optional references below.
	    if (this.pre_price != null) {
	      if (isSetPre_price()) {
	        oprot.writeFieldBegin(PRE_PRICE_FIELD_DESC);
	        oprot.writeString(this.pre_price);
	        oprot.writeFieldEnd();
	      }
	    }
	    if (this.post_price != null) {
	      if (isSetPost_price()) {
	        oprot.writeFieldBegin(POST_PRICE_FIELD_DESC);
	        oprot.writeString(this.post_price);
	        oprot.writeFieldEnd();
	      }
	    }
	    oprot.writeFieldBegin(START_DATE_FIELD_DESC);
	    oprot.writeI64(this.start_date);
	    oprot.writeFieldEnd();
	    oprot.writeFieldBegin(END_DATE_FIELD_DESC);
	    oprot.writeI64(this.end_date);
	    oprot.writeFieldEnd();
	    if (this.big_pic_url != null) {
	      if (isSetBig_pic_url()) {
	        oprot.writeFieldBegin(BIG_PIC_URL_FIELD_DESC);
	        oprot.writeString(this.big_pic_url);
	        oprot.writeFieldEnd();
	      }
	    }
	    if (this.small_pic_url != null) {
	      oprot.writeFieldBegin(SMALL_PIC_URL_FIELD_DESC);
	      oprot.writeString(this.small_pic_url);
	      oprot.writeFieldEnd();
	    }
	    oprot.writeFieldBegin(TYPE_FIELD_DESC);
	    oprot.writeI32(this.type);
	    oprot.writeFieldEnd();
	    oprot.writeFieldBegin(TID_FIELD_DESC);
	    oprot.writeI32(this.tid);
	    oprot.writeFieldEnd();
	    // Optional primitives depend on their bit alone. setIdcon(0) sends a 0, while leaving
	    // idcon unset sends nothing, and a reader then reports the field as unset.
	    if (isSetIdcon()) {
	      oprot.writeFieldBegin(IDCON_FIELD_DESC);
	      oprot.writeI32(this.idcon);
	      oprot.writeFieldEnd();
	    }
	    if (this.tag_url != null) {
	      if (isSetTag_url()) {
	        oprot.writeFieldBegin(TAG_URL_FIELD_DESC);
	        oprot.writeString(this.tag_url);
	        oprot.writeFieldEnd();
	      }
	    }
	    if (this.discount_info != null) {
	      if (isSetDiscount_info()) {
	        oprot.writeFieldBegin(DISCOUNT_INFO_FIELD_DESC);
	        oprot.writeString(this.discount_info);
	        oprot.writeFieldEnd();
	      }
	    }
	    if (isSetLimit_times()) {
	      oprot.writeFieldBegin(LIMIT_TIMES_FIELD_DESC);
	      oprot.writeI32(this.limit_times);
	      oprot.writeFieldEnd();
	    }
	    if (this.datas != null) {
	      if (isSetDatas()) {
	        oprot.writeFieldBegin(DATAS_FIELD_DESC);
	        {
	          // The header announces STRING keys and values and the entry count, taken from size()
	          // before the loop. The map must therefore not change while it is being written, or
	          // the count and the pairs would disagree.
	          oprot.writeMapBegin(new TMap(TType.STRING, TType.STRING, this.datas.size()));
	          for (Map.Entry<String, String> _iter20 : this.datas.entrySet())
	          {
	            oprot.writeString(_iter20.getKey());
	            oprot.writeString(_iter20.getValue());
	          }
	          oprot.writeMapEnd();
	        }
	        oprot.writeFieldEnd();
	      }
	    }
	    if (this.cfmsg != null) {
	      if (isSetCfmsg()) {
	        oprot.writeFieldBegin(CFMSG_FIELD_DESC);
	        // The nested struct writes its own fields and STOP marker between this field's begin
	        // and end calls.
	        this.cfmsg.write(oprot);
	        oprot.writeFieldEnd();
	      }
	    }
	    if (isSetSell_end_date()) {
	      oprot.writeFieldBegin(SELL_END_DATE_FIELD_DESC);
	      oprot.writeI64(this.sell_end_date);
	      oprot.writeFieldEnd();
	    }
	    if (this.high_pic_url != null) {
	      if (isSetHigh_pic_url()) {
	        oprot.writeFieldBegin(HIGH_PIC_URL_FIELD_DESC);
	        oprot.writeString(this.high_pic_url);
	        oprot.writeFieldEnd();
	      }
	    }
	    if (isSetIs_sold_out()) {
	      oprot.writeFieldBegin(IS_SOLD_OUT_FIELD_DESC);
	      oprot.writeI32(this.is_sold_out);
	      oprot.writeFieldEnd();
	    }
	    // Marks the end of the struct for the reader's loop.
	    oprot.writeFieldStop();
	    oprot.writeStructEnd();
	  }

	  /**
	   * Always prints id, name, start_date, end_date, small_pic_url, type and tid; the other
	   * fields appear only when set. A fresh object prints as Coupon(id:0, name:null,
	   * start_date:0, end_date:0, small_pic_url:null, type:0, tid:0).
	   */
	  @Override
	  public String toString() {
	    StringBuilder sb = new StringBuilder("Coupon(");
	    boolean first = true;

	    sb.append("id:");
	    sb.append(this.id);
	    // first is cleared right after id and never set back, so every later entry is preceded by
	    // ", ".
	    first = false;
	    if (!first) sb.append(", ");
	    sb.append("name:");
	    if (this.name == null) {
	      sb.append("null");
	    } else {
	      sb.append(this.name);
	    }
	    first = false;
	    if (isSetPre_price()) {
	      if (!first) sb.append(", ");
	      sb.append("pre_price:");
	      if (this.pre_price == null) {
	        sb.append("null");
	      } else {
	        sb.append(this.pre_price);
	      }
	      first = false;
	    }
	    if (isSetPost_price()) {
	      if (!first) sb.append(", ");
	      sb.append("post_price:");
	      if (this.post_price == null) {
	        sb.append("null");
	      } else {
	        sb.append(this.post_price);
	      }
	      first = false;
	    }
	    if (!first) sb.append(", ");
	    sb.append("start_date:");
	    sb.append(this.start_date);
	    first = false;
	    if (!first) sb.append(", ");
	    sb.append("end_date:");
	    sb.append(this.end_date);
	    first = false;
	    if (isSetBig_pic_url()) {
	      if (!first) sb.append(", ");
	      sb.append("big_pic_url:");
	      if (this.big_pic_url == null) {
	        sb.append("null");
	      } else {
	        sb.append(this.big_pic_url);
	      }
	      first = false;
	    }
	    if (!first) sb.append(", ");
	    sb.append("small_pic_url:");
	    if (this.small_pic_url == null) {
	      sb.append("null");
	    } else {
	      sb.append(this.small_pic_url);
	    }
	    first = false;
	    if (!first) sb.append(", ");
	    sb.append("type:");
	    sb.append(this.type);
	    first = false;
	    if (!first) sb.append(", ");
	    sb.append("tid:");
	    sb.append(this.tid);
	    first = false;
	    if (isSetIdcon()) {
	      if (!first) sb.append(", ");
	      sb.append("idcon:");
	      sb.append(this.idcon);
	      first = false;
	    }
	    if (isSetTag_url()) {
	      if (!first) sb.append(", ");
	      sb.append("tag_url:");
	      if (this.tag_url == null) {
	        sb.append("null");
	      } else {
	        sb.append(this.tag_url);
	      }
	      first = false;
	    }
	    if (isSetDiscount_info()) {
	      if (!first) sb.append(", ");
	      sb.append("discount_info:");
	      if (this.discount_info == null) {
	        sb.append("null");
	      } else {
	        sb.append(this.discount_info);
	      }
	      first = false;
	    }
	    if (isSetLimit_times()) {
	      if (!first) sb.append(", ");
	      sb.append("limit_times:");
	      sb.append(this.limit_times);
	      first = false;
	    }
	    if (isSetDatas()) {
	      if (!first) sb.append(", ");
	      sb.append("datas:");
	      if (this.datas == null) {
	        sb.append("null");
	      } else {
	        // The map prints through its own toString, so entries appear in the map's iteration
	        // order.
	        sb.append(this.datas);
	      }
	      first = false;
	    }
	    if (isSetCfmsg()) {
	      if (!first) sb.append(", ");
	      sb.append("cfmsg:");
	      if (this.cfmsg == null) {
	        sb.append("null");
	      } else {
	        sb.append(this.cfmsg);
	      }
	      first = false;
	    }
	    if (isSetSell_end_date()) {
	      if (!first) sb.append(", ");
	      sb.append("sell_end_date:");
	      sb.append(this.sell_end_date);
	      first = false;
	    }
	    if (isSetHigh_pic_url()) {
	      if (!first) sb.append(", ");
	      sb.append("high_pic_url:");
	      if (this.high_pic_url == null) {
	        sb.append("null");
	      } else {
	        sb.append(this.high_pic_url);
	      }
	      first = false;
	    }
	    if (isSetIs_sold_out()) {
	      if (!first) sb.append(", ");
	      sb.append("is_sold_out:");
	      sb.append(this.is_sold_out);
	      first = false;
	    }
	    sb.append(")");
	    return sb.toString();
	  }

	  /**
	   * Performs no checks, so neither read nor write rejects an object with fields missing; both
	   * call this and it returns at once.
	   */
	  public void validate() throws TException {
	  }

	  /**
	   * Java serialization stores the object as compact-protocol bytes written directly onto the
	   * object stream. A TException is wrapped in IOException, so callers of ObjectOutputStream
	   * see their usual failure type.
	   */
	  private void writeObject(ObjectOutputStream out) throws IOException {
	    try {
	      write(new TCompactProtocol(new TIOStreamTransport(out)));
	    } catch (TException te) {
	      throw new IOException(te);
	    }
	  }

	  /**
	   * Counterpart of writeObject that reads the bytes back with the same compact protocol, so
	   * both ends must share this field layout.
	   */
	  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	    try {
	      // Java deserialization skips field initializers, so the isset vector has to be created here.
	      __isset_bit_vector = new BitSet(1);
	      // No Coupon constructor runs during deserialization. Fields not present in the stream
	      // keep Java defaults, zero or null with their bits clear.
	      read(new TCompactProtocol(new TIOStreamTransport(in)));
	    } catch (TException te) {
	      throw new IOException(te);
	    }
	  }
}
