/*
 * Holds one startup payload as a Thrift struct: lists of Notice and Banner records, a Version, a
 * message-centre string, two int values, two boolean flags and four message-window strings, each
 * under a fixed numeric field id from 1 to 12. Object fields count as present when non-null, while
 * the int and boolean fields track presence in a small bit vector that every setter, unsetter, the
 * copy constructor, clear, read and write consult. The _Fields enum and the field descriptors tie
 * each Java field to its wire id and type, so read and write can decode and encode it on any
 * Thrift protocol. Java serialization goes through the same Thrift path using the compact
 * protocol.
 */
package cn.briletia.coupon3.rpc;

import cn.briletia.coupon3.rpc.independent.Version;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TIOStreamTransport;

public class Initialize implements TBase<Initialize, Initialize._Fields>, Serializable, Cloneable {
  /**
   * Struct name passed to writeStructBegin; the binary and compact protocols do not put it on the
   * wire, so only the ids and types below matter for decoding.
   */
  private static final TStruct STRUCT_DESC = new TStruct("Initialize");

  /**
   * Each descriptor pairs a field name with its wire type and id; read matches incoming fields by
   * id and then checks the type, so changing an id or type here breaks compatibility with peers
   * already using it.
   */
  private static final TField NOTICES_FIELD_DESC = new TField("notices", TType.LIST, (short)1);
  private static final TField VERSION_FIELD_DESC = new TField("version", TType.STRUCT, (short)2);
  private static final TField BANNERS_FIELD_DESC = new TField("banners", TType.LIST, (short)3);
  private static final TField MSG_CENTER_FIELD_DESC = new TField("msg_center", TType.STRING, (short)4);
  private static final TField APPSN_FIELD_DESC = new TField("appsn", TType.I32, (short)5);
  private static final TField SYSTIME_FIELD_DESC = new TField("systime", TType.I32, (short)6);
  private static final TField JIFEN_FLAG_FIELD_DESC = new TField("jifen_flag", TType.BOOL, (short)7);
  private static final TField MSG_START_TIME1_FIELD_DESC = new TField("msg_start_time1", TType.STRING, (short)8);
  private static final TField MSG_END_TIME1_FIELD_DESC = new TField("msg_end_time1", TType.STRING, (short)9);
  private static final TField MSG_START_TIME2_FIELD_DESC = new TField("msg_start_time2", TType.STRING, (short)10);
  private static final TField MSG_END_TIME2_FIELD_DESC = new TField("msg_end_time2", TType.STRING, (short)11);
  private static final TField OPEN_FLAG_FIELD_DESC = new TField("open_flag", TType.BOOL, (short)12);

  /**
   * Reference-typed fields have no isset bit: a null value means the field is absent, and every
   * isSet method for them is simply a null test.
   */
  public List<Notice> notices;
  public Version version;
  public List<Banner> banners;
  public String msg_center;
  /**
   * Primitive fields cannot be null, so their presence lives in __isset_bit_vector; the field
   * value and its bit are kept separately and can disagree after an unset call.
   */
  public int appsn;
  public int systime;
  public boolean jifen_flag;
  public String msg_start_time1;
  public String msg_end_time1;
  public String msg_start_time2;
  public String msg_end_time2;
  public boolean open_flag;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * Ids here must match the ids in the TField descriptors and the cases in findByThriftId and
     * read, since all four are looked up independently by number.
     */
    NOTICES((short)1, "notices"),
    VERSION((short)2, "version"),
    BANNERS((short)3, "banners"),
    MSG_CENTER((short)4, "msg_center"),
    APPSN((short)5, "appsn"),
    SYSTIME((short)6, "systime"),
    JIFEN_FLAG((short)7, "jifen_flag"),
    MSG_START_TIME1((short)8, "msg_start_time1"),
    MSG_END_TIME1((short)9, "msg_end_time1"),
    MSG_START_TIME2((short)10, "msg_start_time2"),
    MSG_END_TIME2((short)11, "msg_end_time2"),
    OPEN_FLAG((short)12, "open_flag");

    /**
     * Lookup table from wire name to constant, filled once when the enum class loads.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // EnumSet.allOf walks all twelve constants, so each name maps to exactly one constant;
      // duplicate names would make the later one win.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Direct switch instead of a table, so ids outside 1 to 12, including 0 and negatives, fall
      // to the default and give null.
      switch(fieldId) {
        case 1: // NOTICES
          return NOTICES;
        case 2: // VERSION
          return VERSION;
        case 3: // BANNERS
          return BANNERS;
        case 4: // MSG_CENTER
          return MSG_CENTER;
        case 5: // APPSN
          return APPSN;
        case 6: // SYSTIME
          return SYSTIME;
        case 7: // JIFEN_FLAG
          return JIFEN_FLAG;
        case 8: // MSG_START_TIME1
          return MSG_START_TIME1;
        case 9: // MSG_END_TIME1
          return MSG_END_TIME1;
        case 10: // MSG_START_TIME2
          return MSG_START_TIME2;
        case 11: // MSG_END_TIME2
          return MSG_END_TIME2;
        case 12: // OPEN_FLAG
          return OPEN_FLAG;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Wraps findByThriftId so callers that expect a known id get an IllegalArgumentException
      // naming the id rather than a null to dereference later.
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Exact, case-sensitive match on the wire names such as "msg_center"; the Java constant name
      // "MSG_CENTER" returns null.
      return byName.get(name);
    }

    /**
     * Wire id as a short, matching the (short) ids used in the field descriptors.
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
  private static final int __APPSN_ISSET_ID = 0;
  private static final int __SYSTIME_ISSET_ID = 1;
  private static final int __JIFEN_FLAG_ISSET_ID = 2;
  private static final int __OPEN_FLAG_ISSET_ID = 3;
  /**
   * Four bits, one per primitive field, at indices 0 to 3 given by the ISSET_ID constants above;
   * reference fields do not use this vector.
   */
  private BitSet __isset_bit_vector = new BitSet(4);
  /**
   * Read-only description of each field's name, requirement level and value type, exposed for
   * Thrift's reflective helpers.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // EnumMap keeps entries in enum declaration order, so iteration follows field ids 1 through
    // 12.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // Lists are described as a ListMetaData wrapping a StructMetaData for the element class, so
    // the element type is known without inspecting list contents.
    tmpMap.put(_Fields.NOTICES, new FieldMetaData("notices", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, Notice.class))));
    tmpMap.put(_Fields.VERSION, new FieldMetaData("version", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, Version.class)));
    tmpMap.put(_Fields.BANNERS, new FieldMetaData("banners", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, Banner.class))));
    tmpMap.put(_Fields.MSG_CENTER, new FieldMetaData("msg_center", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.APPSN, new FieldMetaData("appsn", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.SYSTIME, new FieldMetaData("systime", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.JIFEN_FLAG, new FieldMetaData("jifen_flag", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BOOL)));
    tmpMap.put(_Fields.MSG_START_TIME1, new FieldMetaData("msg_start_time1", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.MSG_END_TIME1, new FieldMetaData("msg_end_time1", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.MSG_START_TIME2, new FieldMetaData("msg_start_time2", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.MSG_END_TIME2, new FieldMetaData("msg_end_time2", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.OPEN_FLAG, new FieldMetaData("open_flag", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BOOL)));
    // The map is wrapped unmodifiable before it is published, so callers cannot add or replace
    // field entries.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map in FieldMetaData's global table keyed by this class, so it can be found
    // from the class alone.
    FieldMetaData.addStructMetaDataMap(Initialize.class, metaDataMap);
  }

  /**
   * All reference fields start null and all isset bits clear, so every field reads as unset.
   */
  public Initialize() {
  }

  /**
   * Sets the four DEFAULT-requirement fields; version and msg_center count as set only if the
   * arguments are non-null, while appsn and systime are marked set even when passed 0.
   */
  public Initialize(
    Version version,
    String msg_center,
    int appsn,
    int systime)
  {
    // Runs the field initializer first so the isset bit vector exists before the bits are set
    // below.
    this();
    this.version = version;
    this.msg_center = msg_center;
    this.appsn = appsn;
    setAppsnIsSet(true);
    this.systime = systime;
    setSystimeIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public Initialize(Initialize other) {
    // Copies all four presence bits in one step by clearing this vector and OR-ing in the
    // source's, so the copy reports the same set or unset state for every primitive field.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    // Each list is rebuilt with a new ArrayList and a new Notice built from each element, so
    // adding to or removing from the copy's list leaves the source's list untouched.
    if (other.isSetNotices()) {
      List<Notice> __this__notices = new ArrayList<Notice>();
      for (Notice other_element : other.notices) {
        __this__notices.add(new Notice(other_element));
      }
      this.notices = __this__notices;
    }
    if (other.isSetVersion()) {
      // Version is copied through its own copy constructor rather than shared.
      this.version = new Version(other.version);
    }
    if (other.isSetBanners()) {
      List<Banner> __this__banners = new ArrayList<Banner>();
      for (Banner other_element : other.banners) {
        __this__banners.add(new Banner(other_element));
      }
      this.banners = __this__banners;
    }
    // Strings are immutable, so sharing the reference is enough for an independent copy.
    if (other.isSetMsg_center()) {
      this.msg_center = other.msg_center;
    }
    // Primitive values are copied whether or not their bit is set, so an unset field keeps the
    // source's stale value alongside a cleared bit.
    this.appsn = other.appsn;
    this.systime = other.systime;
    this.jifen_flag = other.jifen_flag;
    if (other.isSetMsg_start_time1()) {
      this.msg_start_time1 = other.msg_start_time1;
    }
    if (other.isSetMsg_end_time1()) {
      this.msg_end_time1 = other.msg_end_time1;
    }
    if (other.isSetMsg_start_time2()) {
      this.msg_start_time2 = other.msg_start_time2;
    }
    if (other.isSetMsg_end_time2()) {
      this.msg_end_time2 = other.msg_end_time2;
    }
    this.open_flag = other.open_flag;
  }

  /**
   * Same result as the copy constructor; exists to satisfy the TBase deepCopy contract with the
   * concrete return type.
   */
  public Initialize deepCopy() {
    return new Initialize(this);
  }

  /**
   * Returns the struct to the no-arg constructor's state: every reference null, every primitive
   * zeroed and every isset bit cleared.
   */
  @Override
  public void clear() {
    this.notices = null;
    this.version = null;
    this.banners = null;
    this.msg_center = null;
    setAppsnIsSet(false);
    this.appsn = 0;
    setSystimeIsSet(false);
    this.systime = 0;
    setJifen_flagIsSet(false);
    this.jifen_flag = false;
    this.msg_start_time1 = null;
    this.msg_end_time1 = null;
    this.msg_start_time2 = null;
    this.msg_end_time2 = null;
    setOpen_flagIsSet(false);
    this.open_flag = false;
  }

  /**
   * Treats an absent list as empty, so callers can size it without a null check.
   */
  public int getNoticesSize() {
    return (this.notices == null) ? 0 : this.notices.size();
  }

  /**
   * Unlike the size method, returns null rather than an empty iterator when the list is absent.
   */
  public Iterator<Notice> getNoticesIterator() {
    return (this.notices == null) ? null : this.notices.iterator();
  }

  /**
   * Creates the list lazily on first add, which also makes the field count as set.
   */
  public void addToNotices(Notice elem) {
    if (this.notices == null) {
      this.notices = new ArrayList<Notice>();
    }
    this.notices.add(elem);
  }

  public List<Notice> getNotices() {
    return this.notices;
  }

  /**
   * Stores the caller's list object itself, so later changes to that list are seen here; passing
   * null unsets the field. Returns this for chaining.
   */
  public Initialize setNotices(List<Notice> notices) {
    this.notices = notices;
    return this;
  }

  public void unsetNotices() {
    this.notices = null;
  }

  /** Returns true if field notices is set (has been assigned a value) and false otherwise */
  public boolean isSetNotices() {
    return this.notices != null;
  }

  /**
   * Passing true does nothing, because presence of a list is defined by non-null; only false has
   * an effect, by dropping the list.
   */
  public void setNoticesIsSet(boolean value) {
    if (!value) {
      this.notices = null;
    }
  }

  public Version getVersion() {
    return this.version;
  }

  public Initialize setVersion(Version version) {
    this.version = version;
    return this;
  }

  public void unsetVersion() {
    this.version = null;
  }

  /** Returns true if field version is set (has been assigned a value) and false otherwise */
  public boolean isSetVersion() {
    return this.version != null;
  }

  /**
   * Like the other reference-field variants, true is a no-op and false discards the value.
   */
  public void setVersionIsSet(boolean value) {
    if (!value) {
      this.version = null;
    }
  }

  public int getBannersSize() {
    return (this.banners == null) ? 0 : this.banners.size();
  }

  public Iterator<Banner> getBannersIterator() {
    return (this.banners == null) ? null : this.banners.iterator();
  }

  public void addToBanners(Banner elem) {
    if (this.banners == null) {
      this.banners = new ArrayList<Banner>();
    }
    this.banners.add(elem);
  }

  public List<Banner> getBanners() {
    return this.banners;
  }

  public Initialize setBanners(List<Banner> banners) {
    this.banners = banners;
    return this;
  }

  public void unsetBanners() {
    this.banners = null;
  }

  /** Returns true if field banners is set (has been assigned a value) and false otherwise */
  public boolean isSetBanners() {
    return this.banners != null;
  }

  public void setBannersIsSet(boolean value) {
    if (!value) {
      this.banners = null;
    }
  }

  public String getMsg_center() {
    return this.msg_center;
  }

  public Initialize setMsg_center(String msg_center) {
    this.msg_center = msg_center;
    return this;
  }

  public void unsetMsg_center() {
    this.msg_center = null;
  }

  /** Returns true if field msg_center is set (has been assigned a value) and false otherwise */
  public boolean isSetMsg_center() {
    return this.msg_center != null;
  }

  public void setMsg_centerIsSet(boolean value) {
    if (!value) {
      this.msg_center = null;
    }
  }

  public int getAppsn() {
    return this.appsn;
  }

  /**
   * Storing a value always marks it present, including 0, so an explicit zero is distinguishable
   * from never having been set.
   */
  public Initialize setAppsn(int appsn) {
    this.appsn = appsn;
    setAppsnIsSet(true);
    return this;
  }

  /**
   * Clears only the presence bit and leaves the int value in place; write still sends appsn
   * regardless, so this changes isSet, compareTo and toString but not the encoded output.
   */
  public void unsetAppsn() {
    __isset_bit_vector.clear(__APPSN_ISSET_ID);
  }

  /** Returns true if field appsn is set (has been assigned a value) and false otherwise */
  public boolean isSetAppsn() {
    return __isset_bit_vector.get(__APPSN_ISSET_ID);
  }

  /**
   * Raw bit toggle with no effect on the value, used by the constructors, setters, clear and read.
   */
  public void setAppsnIsSet(boolean value) {
    __isset_bit_vector.set(__APPSN_ISSET_ID, value);
  }

  public int getSystime() {
    return this.systime;
  }

  public Initialize setSystime(int systime) {
    this.systime = systime;
    setSystimeIsSet(true);
    return this;
  }

  public void unsetSystime() {
    // Like unsetAppsn, this clears only the bit; systime is still written on every write.
    __isset_bit_vector.clear(__SYSTIME_ISSET_ID);
  }

  /** Returns true if field systime is set (has been assigned a value) and false otherwise */
  public boolean isSetSystime() {
    return __isset_bit_vector.get(__SYSTIME_ISSET_ID);
  }

  public void setSystimeIsSet(boolean value) {
    __isset_bit_vector.set(__SYSTIME_ISSET_ID, value);
  }

  /**
   * Returns the stored boolean even when the bit is clear, so an unset flag reads as false or as a
   * stale value left by unsetJifen_flag.
   */
  public boolean isJifen_flag() {
    return this.jifen_flag;
  }

  /**
   * Setting false still marks the flag present, so write will emit it.
   */
  public Initialize setJifen_flag(boolean jifen_flag) {
    this.jifen_flag = jifen_flag;
    setJifen_flagIsSet(true);
    return this;
  }

  /**
   * Clears the bit only; because write checks the bit, the flag is then omitted from the output
   * even though its value is kept.
   */
  public void unsetJifen_flag() {
    __isset_bit_vector.clear(__JIFEN_FLAG_ISSET_ID);
  }

  /** Returns true if field jifen_flag is set (has been assigned a value) and false otherwise */
  public boolean isSetJifen_flag() {
    return __isset_bit_vector.get(__JIFEN_FLAG_ISSET_ID);
  }

  public void setJifen_flagIsSet(boolean value) {
    __isset_bit_vector.set(__JIFEN_FLAG_ISSET_ID, value);
  }

  public String getMsg_start_time1() {
    return this.msg_start_time1;
  }

  /**
   * No bit to update: passing null here is equivalent to unsetMsg_start_time1.
   */
  public Initialize setMsg_start_time1(String msg_start_time1) {
    this.msg_start_time1 = msg_start_time1;
    return this;
  }

  public void unsetMsg_start_time1() {
    this.msg_start_time1 = null;
  }

  /** Returns true if field msg_start_time1 is set (has been assigned a value) and false otherwise */
  public boolean isSetMsg_start_time1() {
    return this.msg_start_time1 != null;
  }

  public void setMsg_start_time1IsSet(boolean value) {
    if (!value) {
      this.msg_start_time1 = null;
    }
  }

  public String getMsg_end_time1() {
    return this.msg_end_time1;
  }

  public Initialize setMsg_end_time1(String msg_end_time1) {
    this.msg_end_time1 = msg_end_time1;
    return this;
  }

  public void unsetMsg_end_time1() {
    this.msg_end_time1 = null;
  }

  /** Returns true if field msg_end_time1 is set (has been assigned a value) and false otherwise */
  public boolean isSetMsg_end_time1() {
    return this.msg_end_time1 != null;
  }

  public void setMsg_end_time1IsSet(boolean value) {
    if (!value) {
      this.msg_end_time1 = null;
    }
  }

  public String getMsg_start_time2() {
    return this.msg_start_time2;
  }

  public Initialize setMsg_start_time2(String msg_start_time2) {
    this.msg_start_time2 = msg_start_time2;
    return this;
  }

  public void unsetMsg_start_time2() {
    this.msg_start_time2 = null;
  }

  /** Returns true if field msg_start_time2 is set (has been assigned a value) and false otherwise */
  public boolean isSetMsg_start_time2() {
    return this.msg_start_time2 != null;
  }

  public void setMsg_start_time2IsSet(boolean value) {
    if (!value) {
      this.msg_start_time2 = null;
    }
  }

  public String getMsg_end_time2() {
    return this.msg_end_time2;
  }

  public Initialize setMsg_end_time2(String msg_end_time2) {
    this.msg_end_time2 = msg_end_time2;
    return this;
  }

  public void unsetMsg_end_time2() {
    this.msg_end_time2 = null;
  }

  /** Returns true if field msg_end_time2 is set (has been assigned a value) and false otherwise */
  public boolean isSetMsg_end_time2() {
    return this.msg_end_time2 != null;
  }

  public void setMsg_end_time2IsSet(boolean value) {
    if (!value) {
      this.msg_end_time2 = null;
    }
  }

  public boolean isOpen_flag() {
    return this.open_flag;
  }

  /**
   * Setting the flag marks it present, which is what makes write include field 12.
   */
  public Initialize setOpen_flag(boolean open_flag) {
    this.open_flag = open_flag;
    setOpen_flagIsSet(true);
    return this;
  }

  public void unsetOpen_flag() {
    __isset_bit_vector.clear(__OPEN_FLAG_ISSET_ID);
  }

  /** Returns true if field open_flag is set (has been assigned a value) and false otherwise */
  public boolean isSetOpen_flag() {
    return __isset_bit_vector.get(__OPEN_FLAG_ISSET_ID);
  }

  public void setOpen_flagIsSet(boolean value) {
    __isset_bit_vector.set(__OPEN_FLAG_ISSET_ID, value);
  }

  /**
   * Generic setter keyed by field constant; a null value routes to the matching unset method and
   * anything else is cast to the field's type, so a value of the wrong type throws
   * ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case NOTICES:
      if (value == null) {
        unsetNotices();
      } else {
        setNotices((List<Notice>)value);
      }
      break;

    case VERSION:
      if (value == null) {
        unsetVersion();
      } else {
        setVersion((Version)value);
      }
      break;

    case BANNERS:
      if (value == null) {
        unsetBanners();
      } else {
        setBanners((List<Banner>)value);
      }
      break;

    case MSG_CENTER:
      if (value == null) {
        unsetMsg_center();
      } else {
        setMsg_center((String)value);
      }
      break;

    case APPSN:
      if (value == null) {
        unsetAppsn();
      } else {
        // The Integer is unboxed for the int setter, which also sets the appsn bit.
        setAppsn((Integer)value);
      }
      break;

    case SYSTIME:
      if (value == null) {
        unsetSystime();
      } else {
        setSystime((Integer)value);
      }
      break;

    case JIFEN_FLAG:
      if (value == null) {
        unsetJifen_flag();
      } else {
        setJifen_flag((Boolean)value);
      }
      break;

    case MSG_START_TIME1:
      if (value == null) {
        unsetMsg_start_time1();
      } else {
        setMsg_start_time1((String)value);
      }
      break;

    case MSG_END_TIME1:
      if (value == null) {
        unsetMsg_end_time1();
      } else {
        setMsg_end_time1((String)value);
      }
      break;

    case MSG_START_TIME2:
      if (value == null) {
        unsetMsg_start_time2();
      } else {
        setMsg_start_time2((String)value);
      }
      break;

    case MSG_END_TIME2:
      if (value == null) {
        unsetMsg_end_time2();
      } else {
        setMsg_end_time2((String)value);
      }
      break;

    case OPEN_FLAG:
      if (value == null) {
        unsetOpen_flag();
      } else {
        // Unboxes the Boolean and marks open_flag present.
        setOpen_flag((Boolean)value);
      }
      break;

    }
  }

  /**
   * Generic getter; primitives come back boxed, and unset primitives still return their stored
   * value rather than null.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case NOTICES:
      return getNotices();

    case VERSION:
      return getVersion();

    case BANNERS:
      return getBanners();

    case MSG_CENTER:
      return getMsg_center();

    case APPSN:
      return Integer.valueOf(getAppsn());

    case SYSTIME:
      return Integer.valueOf(getSystime());

    case JIFEN_FLAG:
      return Boolean.valueOf(isJifen_flag());

    case MSG_START_TIME1:
      return getMsg_start_time1();

    case MSG_END_TIME1:
      return getMsg_end_time1();

    case MSG_START_TIME2:
      return getMsg_start_time2();

    case MSG_END_TIME2:
      return getMsg_end_time2();

    case OPEN_FLAG:
      return Boolean.valueOf(isOpen_flag());

    }
    // Reached only if a new constant is added to _Fields without a case here; a null field already
    // fails at the switch with NullPointerException.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Null is rejected explicitly with IllegalArgumentException before the switch would otherwise
    // raise NullPointerException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case NOTICES:
      return isSetNotices();
    case VERSION:
      return isSetVersion();
    case BANNERS:
      return isSetBanners();
    case MSG_CENTER:
      return isSetMsg_center();
    case APPSN:
      return isSetAppsn();
    case SYSTIME:
      return isSetSystime();
    case JIFEN_FLAG:
      return isSetJifen_flag();
    case MSG_START_TIME1:
      return isSetMsg_start_time1();
    case MSG_END_TIME1:
      return isSetMsg_end_time1();
    case MSG_START_TIME2:
      return isSetMsg_start_time2();
    case MSG_END_TIME2:
      return isSetMsg_end_time2();
    case OPEN_FLAG:
      return isSetOpen_flag();
    }
    // Unreachable with the current twelve constants, all handled above.
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Any object that is not an Initialize compares unequal; matching ones go to the typed
    // overload.
    if (that == null)
      return false;
    if (that instanceof Initialize)
      return this.equals((Initialize)that);
    return false;
  }

  /**
   * Compares field by field and returns false at the first difference; two structs are equal when
   * every field is absent in both or present in both with equal values.
   */
  public boolean equals(Initialize that) {
    if (that == null)
      return false;

    // For each optional or reference field: if either side has it, both must have it and the
    // values must match; if neither has it, the field is ignored.
    boolean this_present_notices = true && this.isSetNotices();
    boolean that_present_notices = true && that.isSetNotices();
    if (this_present_notices || that_present_notices) {
      if (!(this_present_notices && that_present_notices))
        return false;
      // List equality relies on ArrayList.equals, which compares elements in order using
      // Notice.equals.
      if (!this.notices.equals(that.notices))
        return false;
    }

    boolean this_present_version = true && this.isSetVersion();
    boolean that_present_version = true && that.isSetVersion();
    if (this_present_version || that_present_version) {
      if (!(this_present_version && that_present_version))
        return false;
      if (!this.version.equals(that.version))
        return false;
    }

    boolean this_present_banners = true && this.isSetBanners();
    boolean that_present_banners = true && that.isSetBanners();
    if (this_present_banners || that_present_banners) {
      if (!(this_present_banners && that_present_banners))
        return false;
      if (!this.banners.equals(that.banners))
        return false;
    }

    boolean this_present_msg_center = true && this.isSetMsg_center();
    boolean that_present_msg_center = true && that.isSetMsg_center();
    if (this_present_msg_center || that_present_msg_center) {
      if (!(this_present_msg_center && that_present_msg_center))
        return false;
      if (!this.msg_center.equals(that.msg_center))
        return false;
    }

    // appsn and systime are treated as always present, so their raw values are compared whether or
    // not their bits are set; two structs with appsn 0, one set and one unset, are equal here.
    boolean this_present_appsn = true;
    boolean that_present_appsn = true;
    if (this_present_appsn || that_present_appsn) {
      if (!(this_present_appsn && that_present_appsn))
        return false;
      if (this.appsn != that.appsn)
        return false;
    }

    boolean this_present_systime = true;
    boolean that_present_systime = true;
    if (this_present_systime || that_present_systime) {
      if (!(this_present_systime && that_present_systime))
        return false;
      if (this.systime != that.systime)
        return false;
    }

    // For the boolean flags the bits are checked first, so a flag set to false differs from an
    // unset flag.
    boolean this_present_jifen_flag = true && this.isSetJifen_flag();
    boolean that_present_jifen_flag = true && that.isSetJifen_flag();
    if (this_present_jifen_flag || that_present_jifen_flag) {
      if (!(this_present_jifen_flag && that_present_jifen_flag))
        return false;
      if (this.jifen_flag != that.jifen_flag)
        return false;
    }

    boolean this_present_msg_start_time1 = true && this.isSetMsg_start_time1();
    boolean that_present_msg_start_time1 = true && that.isSetMsg_start_time1();
    if (this_present_msg_start_time1 || that_present_msg_start_time1) {
      if (!(this_present_msg_start_time1 && that_present_msg_start_time1))
        return false;
      if (!this.msg_start_time1.equals(that.msg_start_time1))
        return false;
    }

    boolean this_present_msg_end_time1 = true && this.isSetMsg_end_time1();
    boolean that_present_msg_end_time1 = true && that.isSetMsg_end_time1();
    if (this_present_msg_end_time1 || that_present_msg_end_time1) {
      if (!(this_present_msg_end_time1 && that_present_msg_end_time1))
        return false;
      if (!this.msg_end_time1.equals(that.msg_end_time1))
        return false;
    }

    boolean this_present_msg_start_time2 = true && this.isSetMsg_start_time2();
    boolean that_present_msg_start_time2 = true && that.isSetMsg_start_time2();
    if (this_present_msg_start_time2 || that_present_msg_start_time2) {
      if (!(this_present_msg_start_time2 && that_present_msg_start_time2))
        return false;
      if (!this.msg_start_time2.equals(that.msg_start_time2))
        return false;
    }

    boolean this_present_msg_end_time2 = true && this.isSetMsg_end_time2();
    boolean that_present_msg_end_time2 = true && that.isSetMsg_end_time2();
    if (this_present_msg_end_time2 || that_present_msg_end_time2) {
      if (!(this_present_msg_end_time2 && that_present_msg_end_time2))
        return false;
      if (!this.msg_end_time2.equals(that.msg_end_time2))
        return false;
    }

    boolean this_present_open_flag = true && this.isSetOpen_flag();
    boolean that_present_open_flag = true && that.isSetOpen_flag();
    if (this_present_open_flag || that_present_open_flag) {
      if (!(this_present_open_flag && that_present_open_flag))
        return false;
      if (this.open_flag != that.open_flag)
        return false;
    }

    return true;
  }

  /**
   * Every instance hashes to 0, which meets the equals/hashCode contract for any field values at
   * the cost of giving hashed collections no spread.
   */
  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Orders by field id from 1 to 12; for each field, presence is compared first and then the value
   * only when both sides have it, and the first nonzero result decides.
   */
  public int compareTo(Initialize other) {
    // Guards subclasses: instances of different classes are ordered by class name instead of by
    // fields.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    Initialize typedOther = (Initialize)other;

    // Boolean compares false before true, so an instance missing notices sorts before one that has
    // them; for example, null notices versus a one-element list gives a negative result.
    lastComparison = Boolean.valueOf(isSetNotices()).compareTo(typedOther.isSetNotices());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetNotices()) {
      // TBaseHelper compares lists by size and then element by element; a shorter list sorts
      // first.
      lastComparison = TBaseHelper.compareTo(this.notices, typedOther.notices);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetVersion()).compareTo(typedOther.isSetVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetVersion()) {
      lastComparison = TBaseHelper.compareTo(this.version, typedOther.version);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBanners()).compareTo(typedOther.isSetBanners());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBanners()) {
      lastComparison = TBaseHelper.compareTo(this.banners, typedOther.banners);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMsg_center()).compareTo(typedOther.isSetMsg_center());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMsg_center()) {
      lastComparison = TBaseHelper.compareTo(this.msg_center, typedOther.msg_center);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Unlike equals, appsn and systime are ordered by their isset bits here first, so an unset
    // appsn sorts before a set one even if both hold the same int.
    lastComparison = Boolean.valueOf(isSetAppsn()).compareTo(typedOther.isSetAppsn());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAppsn()) {
      lastComparison = TBaseHelper.compareTo(this.appsn, typedOther.appsn);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSystime()).compareTo(typedOther.isSetSystime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSystime()) {
      lastComparison = TBaseHelper.compareTo(this.systime, typedOther.systime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetJifen_flag()).compareTo(typedOther.isSetJifen_flag());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetJifen_flag()) {
      // Booleans order false before true once both flags are present.
      lastComparison = TBaseHelper.compareTo(this.jifen_flag, typedOther.jifen_flag);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMsg_start_time1()).compareTo(typedOther.isSetMsg_start_time1());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMsg_start_time1()) {
      lastComparison = TBaseHelper.compareTo(this.msg_start_time1, typedOther.msg_start_time1);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMsg_end_time1()).compareTo(typedOther.isSetMsg_end_time1());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMsg_end_time1()) {
      lastComparison = TBaseHelper.compareTo(this.msg_end_time1, typedOther.msg_end_time1);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMsg_start_time2()).compareTo(typedOther.isSetMsg_start_time2());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMsg_start_time2()) {
      lastComparison = TBaseHelper.compareTo(this.msg_start_time2, typedOther.msg_start_time2);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMsg_end_time2()).compareTo(typedOther.isSetMsg_end_time2());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMsg_end_time2()) {
      lastComparison = TBaseHelper.compareTo(this.msg_end_time2, typedOther.msg_end_time2);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetOpen_flag()).compareTo(typedOther.isSetOpen_flag());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOpen_flag()) {
      lastComparison = TBaseHelper.compareTo(this.open_flag, typedOther.open_flag);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Delegates to _Fields.findByThriftId, so an unknown id yields null.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Decodes fields in whatever order the stream sends them until a STOP marker; fields missing
   * from the stream keep their current values, since nothing is cleared first, so reusing an
   * instance requires clear before read.
   */
  public void read(TProtocol iprot) throws TException {
    TField field;
    iprot.readStructBegin();
    while (true)
    {
      // Each field header gives its id and wire type; the value itself is consumed by the case
      // below.
      field = iprot.readFieldBegin();
      // STOP ends the struct; no id check is made for it.
      if (field.type == TType.STOP) { 
        break;
      }
      // Dispatches on the numeric id, not the name, which is why renaming a field is compatible
      // but renumbering it is not.
      switch (field.id) {
        case 1: // NOTICES
          if (field.type == TType.LIST) {
            {
              // List header supplies the element count, and exactly that many Notice structs are
              // then read in sequence.
              TList _list64 = iprot.readListBegin();
              // The ArrayList is presized from the count read off the wire; a previous list is
              // replaced, not appended to.
              this.notices = new ArrayList<Notice>(_list64.size);
              for (int _i65 = 0; _i65 < _list64.size; ++_i65)
              {
                Notice _elem66;
                _elem66 = new Notice();
                _elem66.read(iprot);
                this.notices.add(_elem66);
              }
              iprot.readListEnd();
            }
          } else { 
            // A known id with an unexpected wire type is skipped rather than rejected, so the
            // field keeps its prior value and decoding continues.
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 2: // VERSION
          if (field.type == TType.STRUCT) {
            // A fresh Version is created for each read so a previous one is not partially
            // overwritten.
            this.version = new Version();
            this.version.read(iprot);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 3: // BANNERS
          if (field.type == TType.LIST) {
            {
              TList _list67 = iprot.readListBegin();
              this.banners = new ArrayList<Banner>(_list67.size);
              for (int _i68 = 0; _i68 < _list67.size; ++_i68)
              {
                Banner _elem69;
                _elem69 = new Banner();
                _elem69.read(iprot);
                this.banners.add(_elem69);
              }
              iprot.readListEnd();
            }
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 4: // MSG_CENTER
          if (field.type == TType.STRING) {
            this.msg_center = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 5: // APPSN
          if (field.type == TType.I32) {
            // Reading a value marks it set, so after a read, isSetAppsn tells whether the peer
            // actually sent field 5.
            this.appsn = iprot.readI32();
            setAppsnIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 6: // SYSTIME
          if (field.type == TType.I32) {
            this.systime = iprot.readI32();
            setSystimeIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 7: // JIFEN_FLAG
          if (field.type == TType.BOOL) {
            this.jifen_flag = iprot.readBool();
            setJifen_flagIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 8: // MSG_START_TIME1
          if (field.type == TType.STRING) {
            this.msg_start_time1 = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 9: // MSG_END_TIME1
          if (field.type == TType.STRING) {
            this.msg_end_time1 = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 10: // MSG_START_TIME2
          if (field.type == TType.STRING) {
            this.msg_start_time2 = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 11: // MSG_END_TIME2
          if (field.type == TType.STRING) {
            this.msg_end_time2 = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 12: // OPEN_FLAG
          if (field.type == TType.BOOL) {
            this.open_flag = iprot.readBool();
            setOpen_flagIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        // Unknown ids are skipped by type, letting this struct read data from peers that send
        // extra fields.
        default:
          TProtocolUtil.skip(iprot, field.type);
      }
      // Every field, handled or skipped, is closed with readFieldEnd before the next header is
      // read.
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
    // Runs after the struct end is consumed; validate performs no checks, so any mix of present
    // fields is accepted.
    validate();
  }

  /**
   * Emits fields in id order; reference fields only when non-null, the two flags only when their
   * bits are set, and appsn and systime every time.
   */
  public void write(TProtocol oprot) throws TException {
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    // The outer null check and isSetNotices test the same condition; either way an empty but
    // non-null list is still written with size 0.
    if (this.notices != null) {
      if (isSetNotices()) {
        oprot.writeFieldBegin(NOTICES_FIELD_DESC);
        {
          // The list header records element type STRUCT and the current size, which must match the
          // number of elements written after it.
          oprot.writeListBegin(new TList(TType.STRUCT, this.notices.size()));
          for (Notice _iter70 : this.notices)
          {
            _iter70.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
    }
    // version and msg_center are written whenever non-null, which is the same test their isSet
    // methods use.
    if (this.version != null) {
      oprot.writeFieldBegin(VERSION_FIELD_DESC);
      this.version.write(oprot);
      oprot.writeFieldEnd();
    }
    if (this.banners != null) {
      if (isSetBanners()) {
        oprot.writeFieldBegin(BANNERS_FIELD_DESC);
        {
          oprot.writeListBegin(new TList(TType.STRUCT, this.banners.size()));
          for (Banner _iter71 : this.banners)
          {
            _iter71.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
    }
    if (this.msg_center != null) {
      oprot.writeFieldBegin(MSG_CENTER_FIELD_DESC);
      oprot.writeString(this.msg_center);
      oprot.writeFieldEnd();
    }
    // appsn and systime carry no presence check, so they are sent even when unset, with whatever
    // value the fields hold, 0 after clear.
    oprot.writeFieldBegin(APPSN_FIELD_DESC);
    oprot.writeI32(this.appsn);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(SYSTIME_FIELD_DESC);
    oprot.writeI32(this.systime);
    oprot.writeFieldEnd();
    // The flags are guarded by their bits, so a flag that was never set is omitted even though its
    // Java value is false.
    if (isSetJifen_flag()) {
      oprot.writeFieldBegin(JIFEN_FLAG_FIELD_DESC);
      oprot.writeBool(this.jifen_flag);
      oprot.writeFieldEnd();
    }
    if (this.msg_start_time1 != null) {
      if (isSetMsg_start_time1()) {
        oprot.writeFieldBegin(MSG_START_TIME1_FIELD_DESC);
        oprot.writeString(this.msg_start_time1);
        oprot.writeFieldEnd();
      }
    }
    if (this.msg_end_time1 != null) {
      if (isSetMsg_end_time1()) {
        oprot.writeFieldBegin(MSG_END_TIME1_FIELD_DESC);
        oprot.writeString(this.msg_end_time1);
        oprot.writeFieldEnd();
      }
    }
    if (this.msg_start_time2 != null) {
      if (isSetMsg_start_time2()) {
        oprot.writeFieldBegin(MSG_START_TIME2_FIELD_DESC);
        oprot.writeString(this.msg_start_time2);
        oprot.writeFieldEnd();
      }
    }
    if (this.msg_end_time2 != null) {
      if (isSetMsg_end_time2()) {
        oprot.writeFieldBegin(MSG_END_TIME2_FIELD_DESC);
        oprot.writeString(this.msg_end_time2);
        oprot.writeFieldEnd();
      }
    }
    if (isSetOpen_flag()) {
      oprot.writeFieldBegin(OPEN_FLAG_FIELD_DESC);
      oprot.writeBool(this.open_flag);
      oprot.writeFieldEnd();
    }
    // The STOP marker is what ends the field loop in read on the receiving side.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  /**
   * Builds "Initialize(" plus name:value pairs joined by ", " and a closing paren; version,
   * msg_center, appsn and systime always appear, the rest only when set.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("Initialize(");
    boolean first = true;

    // notices comes first and is optional, so the separator logic below depends on whether it was
    // printed.
    if (isSetNotices()) {
      sb.append("notices:");
      if (this.notices == null) {
        sb.append("null");
      } else {
        sb.append(this.notices);
      }
      first = false;
    }
    // version always prints, preceded by ", " only when notices was printed; a fresh instance
    // starts "Initialize(version:null, msg_center:null, appsn:0, systime:0)".
    if (!first) sb.append(", ");
    sb.append("version:");
    if (this.version == null) {
      sb.append("null");
    } else {
      sb.append(this.version);
    }
    // From here on first is false, so every later field that prints is preceded by a comma.
    first = false;
    if (isSetBanners()) {
      if (!first) sb.append(", ");
      sb.append("banners:");
      if (this.banners == null) {
        sb.append("null");
      } else {
        sb.append(this.banners);
      }
      first = false;
    }
    if (!first) sb.append(", ");
    sb.append("msg_center:");
    if (this.msg_center == null) {
      sb.append("null");
    } else {
      sb.append(this.msg_center);
    }
    first = false;
    // appsn and systime print their raw ints regardless of their isset bits.
    if (!first) sb.append(", ");
    sb.append("appsn:");
    sb.append(this.appsn);
    first = false;
    if (!first) sb.append(", ");
    sb.append("systime:");
    sb.append(this.systime);
    first = false;
    // Flags and the message-window strings appear only when present, so an unset flag is absent
    // from the output rather than shown as false.
    if (isSetJifen_flag()) {
      if (!first) sb.append(", ");
      sb.append("jifen_flag:");
      sb.append(this.jifen_flag);
      first = false;
    }
    if (isSetMsg_start_time1()) {
      if (!first) sb.append(", ");
      sb.append("msg_start_time1:");
      if (this.msg_start_time1 == null) {
        sb.append("null");
      } else {
        sb.append(this.msg_start_time1);
      }
      first = false;
    }
    if (isSetMsg_end_time1()) {
      if (!first) sb.append(", ");
      sb.append("msg_end_time1:");
      if (this.msg_end_time1 == null) {
        sb.append("null");
      } else {
        sb.append(this.msg_end_time1);
      }
      first = false;
    }
    if (isSetMsg_start_time2()) {
      if (!first) sb.append(", ");
      sb.append("msg_start_time2:");
      if (this.msg_start_time2 == null) {
        sb.append("null");
      } else {
        sb.append(this.msg_start_time2);
      }
      first = false;
    }
    if (isSetMsg_end_time2()) {
      if (!first) sb.append(", ");
      sb.append("msg_end_time2:");
      if (this.msg_end_time2 == null) {
        sb.append("null");
      } else {
        sb.append(this.msg_end_time2);
      }
      first = false;
    }
    if (isSetOpen_flag()) {
      if (!first) sb.append(", ");
      sb.append("open_flag:");
      sb.append(this.open_flag);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Checks nothing, so both read and write accept the struct with any combination of present and
   * absent fields.
   */
  public void validate() throws TException {
  }

  /**
   * Java serialization writes the Thrift compact encoding of this struct to the object stream, so
   * the serialized form follows the same field rules as write.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      // Thrift errors are wrapped so they surface as the IOException that the serialization
      // contract allows.
      throw new IOException(te);
    }
  }

  /**
   * Mirror of writeObject: decodes the compact encoding from the stream into this instance, and a
   * Thrift error becomes an IOException.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // Java deserialization skips field initializers, so the isset bits must be recreated here.
      __isset_bit_vector = new BitSet(1);
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

}
