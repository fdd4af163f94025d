/*
 * Holds one record of two strings, two ints and an optional list of Shop records, and moves it to
 * and from Thrift protocols. Callers fill it through the fluent setters or the generic
 * setFieldValue. Then write() emits each present field with its wire id and type, and read()
 * rebuilds the record, skipping ids or types it does not expect. The string and list fields count
 * as unset when null, while the two ints keep separate flags in a bit vector that the setters,
 * read() and the copy constructor maintain. Java serialization goes through the same read and
 * write using the compact protocol.
 */
package cn.briletia.coupon3.rpc;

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

public class ShopSort implements TBase<ShopSort, ShopSort._Fields>, Serializable, Cloneable {
  /**
   * The struct name passed to writeStructBegin when this record is written.
   */
  private static final TStruct STRUCT_DESC = new TStruct("ShopSort");

  /**
   * Each descriptor pairs a wire id with a type, and read() checks incoming headers against the
   * same pairs, so changing one side without the other makes read() skip that value.
   */
  private static final TField SORT_NAME_FIELD_DESC = new TField("sort_name", TType.STRING, (short)1);
  private static final TField SORT_URL_FIELD_DESC = new TField("sort_url", TType.STRING, (short)2);
  private static final TField SORT_ID_FIELD_DESC = new TField("sort_id", TType.I32, (short)3);
  private static final TField SORT_NUMBER_FIELD_DESC = new TField("sort_number", TType.I32, (short)4);
  private static final TField HOT_SHOPS_FIELD_DESC = new TField("hotShops", TType.LIST, (short)5);

  /**
   * These fields can be assigned directly, but direct assignment to sort_id or sort_number leaves
   * their isset bits untouched; only the setters, the four-argument constructor and read() raise
   * those bits.
   */
  public String sort_name;
  public String sort_url;
  public int sort_id;
  public int sort_number;
  /**
   * write() omits this field while it is null, and toString shows it only when it is non-null.
   */
  public List<Shop> hotShops; // optional

  /**
   * Lets generic code address a field either by its wire id or by its name, as setFieldValue,
   * getFieldValue and isSet do.
   */
  public enum _Fields implements TFieldIdEnum {
    SORT_NAME((short)1, "sort_name"),
    SORT_URL((short)2, "sort_url"),
    SORT_ID((short)3, "sort_id"),
    SORT_NUMBER((short)4, "sort_number"),
    HOT_SHOPS((short)5, "hotShops");

    /**
     * Filled once by the static block below from every constant, so findByName returns null for
     * any name not declared here.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Returns null for an unknown id, e.g. 6, so that fieldForId can report the id as unknown.
     */
    public static _Fields findByThriftId(int fieldId) {
      switch(fieldId) {
        case 1: // SORT_NAME
          return SORT_NAME;
        case 2: // SORT_URL
          return SORT_URL;
        case 3: // SORT_ID
          return SORT_ID;
        case 4: // SORT_NUMBER
          return SORT_NUMBER;
        case 5: // HOT_SHOPS
          return HOT_SHOPS;
        default:
          return null;
      }
    }

    /**
     * Same lookup as findByThriftId, but an unknown id such as 6 raises IllegalArgumentException
     * instead of returning null.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    public static _Fields findByName(String name) {
      return byName.get(name);
    }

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
  private static final int __SORT_ID_ISSET_ID = 0;
  /**
   * Bit 0 tracks sort_id and bit 1 tracks sort_number, because a primitive int cannot use null to
   * mean unset.
   */
  private static final int __SORT_NUMBER_ISSET_ID = 1;
  /**
   * Holds the set flags of the two int fields; all reference fields use null for unset instead.
   */
  private BitSet __isset_bit_vector = new BitSet(2);

  /**
   * Keyed by _Fields and made unmodifiable, then registered with FieldMetaData so that generic
   * Thrift code can look up this class's field descriptions.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;

  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.SORT_NAME, new FieldMetaData("sort_name", TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.SORT_URL, new FieldMetaData("sort_url", TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.SORT_ID, new FieldMetaData("sort_id", TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.SORT_NUMBER, new FieldMetaData("sort_number", TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(TType.I32)));
    // Only hotShops is OPTIONAL, described as a list of Shop structs; the other four use the
    // DEFAULT requirement.
    tmpMap.put(_Fields.HOT_SHOPS, new FieldMetaData("hotShops", TFieldRequirementType.OPTIONAL,
        new ListMetaData(TType.LIST,
            new StructMetaData(TType.STRUCT, Shop.class))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(ShopSort.class, metaDataMap);
  }

  public ShopSort() {
  }

  /**
   * Marks both ints as set even when 0 is passed, and leaves hotShops null, so the new record has
   * no optional list.
   */
  public ShopSort(
    String sort_name,
    String sort_url,
    int sort_id,
    int sort_number)
  {
    this();
    this.sort_name = sort_name;
    this.sort_url = sort_url;
    this.sort_id = sort_id;
    setSort_idIsSet(true);
    this.sort_number = sort_number;
    setSort_numberIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ShopSort(ShopSort other) {
    // Copies the flags first so that the set state of sort_id and sort_number matches other
    // exactly.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    if (other.isSetSort_name()) {
      this.sort_name = other.sort_name;
    }
    if (other.isSetSort_url()) {
      this.sort_url = other.sort_url;
    }
    // The ints are copied unconditionally; the flags copied above decide whether they count as
    // set.
    this.sort_id = other.sort_id;
    this.sort_number = other.sort_number;
    // Builds a new list, so adding or removing entries in either record's list leaves the other
    // alone; each element goes through Shop's copy constructor.
    if (other.isSetHotShops()) {
      List<Shop> __this__hotShops = new ArrayList<Shop>();
      for (Shop other_element : other.hotShops) {
        __this__hotShops.add(new Shop(other_element));
      }
      this.hotShops = __this__hotShops;
    }
  }

  public ShopSort deepCopy() {
    return new ShopSort(this);
  }

  /**
   * Returns the record to the state the no-argument constructor leaves: null references, zero ints
   * and cleared flags.
   */
  @Override
  public void clear() {
    this.sort_name = null;
    this.sort_url = null;
    setSort_idIsSet(false);
    this.sort_id = 0;
    setSort_numberIsSet(false);
    this.sort_number = 0;
    this.hotShops = null;
  }

  public String getSort_name() {
    return this.sort_name;
  }

  public ShopSort setSort_name(String sort_name) {
    this.sort_name = sort_name;
    return this;
  }

  public void unsetSort_name() {
    this.sort_name = null;
  }

  /** Returns true if field sort_name is set (has been assigned a value) and false otherwise */
  public boolean isSetSort_name() {
    return this.sort_name != null;
  }

  /**
   * Passing true does nothing, since a string counts as set only once it holds a non-null value.
   */
  public void setSort_nameIsSet(boolean value) {
    if (!value) {
      this.sort_name = null;
    }
  }

  public String getSort_url() {
    return this.sort_url;
  }

  public ShopSort setSort_url(String sort_url) {
    this.sort_url = sort_url;
    return this;
  }

  public void unsetSort_url() {
    this.sort_url = null;
  }

  /** Returns true if field sort_url is set (has been assigned a value) and false otherwise */
  public boolean isSetSort_url() {
    return this.sort_url != null;
  }

  public void setSort_urlIsSet(boolean value) {
    if (!value) {
      this.sort_url = null;
    }
  }

  public int getSort_id() {
    return this.sort_id;
  }

  public ShopSort setSort_id(int sort_id) {
    this.sort_id = sort_id;
    setSort_idIsSet(true);
    return this;
  }

  /**
   * Only the flag is cleared; the old value stays in the field and is still written by write() and
   * compared by equals.
   */
  public void unsetSort_id() {
    __isset_bit_vector.clear(__SORT_ID_ISSET_ID);
  }

  /** Returns true if field sort_id is set (has been assigned a value) and false otherwise */
  public boolean isSetSort_id() {
    return __isset_bit_vector.get(__SORT_ID_ISSET_ID);
  }

  public void setSort_idIsSet(boolean value) {
    __isset_bit_vector.set(__SORT_ID_ISSET_ID, value);
  }

  public int getSort_number() {
    return this.sort_number;
  }

  public ShopSort setSort_number(int sort_number) {
    this.sort_number = sort_number;
    setSort_numberIsSet(true);
    return this;
  }

  public void unsetSort_number() {
    __isset_bit_vector.clear(__SORT_NUMBER_ISSET_ID);
  }

  /** Returns true if field sort_number is set (has been assigned a value) and false otherwise */
  public boolean isSetSort_number() {
    return __isset_bit_vector.get(__SORT_NUMBER_ISSET_ID);
  }

  public void setSort_numberIsSet(boolean value) {
    __isset_bit_vector.set(__SORT_NUMBER_ISSET_ID, value);
  }

  /**
   * Reports 0 for a null list, so callers can size the list without checking for null first.
   */
  public int getHotShopsSize() {
    return (this.hotShops == null) ? 0 : this.hotShops.size();
  }

  /**
   * Returns null rather than an empty iterator while the list is unset, so callers must check
   * before looping.
   */
  public Iterator<Shop> getHotShopsIterator() {
    return (this.hotShops == null) ? null : this.hotShops.iterator();
  }

  /**
   * Creates the list on the first add, which also makes isSetHotShops true from then on.
   */
  public void addToHotShops(Shop elem) {
    if (this.hotShops == null) {
      this.hotShops = new ArrayList<Shop>();
    }
    this.hotShops.add(elem);
  }

  public List<Shop> getHotShops() {
    return this.hotShops;
  }

  /**
   * Stores the given list itself, so later changes the caller makes to that list show up in this
   * record.
   */
  public ShopSort setHotShops(List<Shop> hotShops) {
    this.hotShops = hotShops;
    return this;
  }

  public void unsetHotShops() {
    this.hotShops = null;
  }

  /** Returns true if field hotShops is set (has been assigned a value) and false otherwise */
  public boolean isSetHotShops() {
    return this.hotShops != null;
  }

  public void setHotShopsIsSet(boolean value) {
    if (!value) {
      this.hotShops = null;
    }
  }

  /**
   * A null value unsets the field. Any other value is cast to the field's type, so a wrong type
   * throws ClassCastException. An Integer is unboxed and also raises the int's flag.
   */
  @SuppressWarnings("unchecked")
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case SORT_NAME:
      if (value == null) {
        unsetSort_name();
      } else {
        setSort_name((String)value);
      }
      break;

    case SORT_URL:
      if (value == null) {
        unsetSort_url();
      } else {
        setSort_url((String)value);
      }
      break;

    case SORT_ID:
      if (value == null) {
        unsetSort_id();
      } else {
        setSort_id((Integer)value);
      }
      break;

    case SORT_NUMBER:
      if (value == null) {
        unsetSort_number();
      } else {
        setSort_number((Integer)value);
      }
      break;

    case HOT_SHOPS:
      if (value == null) {
        unsetHotShops();
      } else {
        setHotShops((List<Shop>)value);
      }
      break;

    }
  }

  /**
   * The ints are boxed and returned even when their flag is clear, e.g. 0 after clear(), so use
   * isSet to tell a stored value from an unset one.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case SORT_NAME:
      return getSort_name();

    case SORT_URL:
      return getSort_url();

    case SORT_ID:
      return Integer.valueOf(getSort_id());

    case SORT_NUMBER:
      return Integer.valueOf(getSort_number());

    case HOT_SHOPS:
      return getHotShops();

    }
    // Every constant returns above; a null field already fails at the switch with
    // NullPointerException.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects null up front with IllegalArgumentException, before the switch would fail on it.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case SORT_NAME:
      return isSetSort_name();
    case SORT_URL:
      return isSetSort_url();
    case SORT_ID:
      return isSetSort_id();
    case SORT_NUMBER:
      return isSetSort_number();
    case HOT_SHOPS:
      return isSetHotShops();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof ShopSort)
      return this.equals((ShopSort)that);
    return false;
  }

  /**
   * Strings and the list must be both unset, or both set and equal. The ints are compared by value
   * alone, so their isset flags play no part here.
   */
  public boolean equals(ShopSort that) {
    if (that == null)
      return false;

    boolean this_present_sort_name = true && this.isSetSort_name();
    boolean that_present_sort_name = true && that.isSetSort_name();
    if (this_present_sort_name || that_present_sort_name) {
      if (!(this_present_sort_name && that_present_sort_name))
        return false;
      if (!this.sort_name.equals(that.sort_name))
        return false;
    }

    boolean this_present_sort_url = true && this.isSetSort_url();
    boolean that_present_sort_url = true && that.isSetSort_url();
    if (this_present_sort_url || that_present_sort_url) {
      if (!(this_present_sort_url && that_present_sort_url))
        return false;
      if (!this.sort_url.equals(that.sort_url))
        return false;
    }

    // Both presence flags are constant true, so this block always reduces to comparing the two
    // values.
    boolean this_present_sort_id = true;
    boolean that_present_sort_id = true;
    if (this_present_sort_id || that_present_sort_id) {
      if (!(this_present_sort_id && that_present_sort_id))
        return false;
      if (this.sort_id != that.sort_id)
        return false;
    }

    boolean this_present_sort_number = true;
    boolean that_present_sort_number = true;
    if (this_present_sort_number || that_present_sort_number) {
      if (!(this_present_sort_number && that_present_sort_number))
        return false;
      if (this.sort_number != that.sort_number)
        return false;
    }

    // Uses List.equals, so the lists must hold equal Shop elements in the same order.
    boolean this_present_hotShops = true && this.isSetHotShops();
    boolean that_present_hotShops = true && that.isSetHotShops();
    if (this_present_hotShops || that_present_hotShops) {
      if (!(this_present_hotShops && that_present_hotShops))
        return false;
      if (!this.hotShops.equals(that.hotShops))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Compares fields in wire-id order. For each field, an unset one sorts before a set one, because
   * false is less than true; then the values are compared. E.g. a record with null sort_name sorts
   * before one with any name.
   */
  public int compareTo(ShopSort other) {
    // For records of different runtime classes, the class names decide the order.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    ShopSort typedOther = (ShopSort)other;

    lastComparison = Boolean.valueOf(isSetSort_name()).compareTo(typedOther.isSetSort_name());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSort_name()) {
      lastComparison = TBaseHelper.compareTo(this.sort_name, typedOther.sort_name);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSort_url()).compareTo(typedOther.isSetSort_url());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSort_url()) {
      lastComparison = TBaseHelper.compareTo(this.sort_url, typedOther.sort_url);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Here the int flags take part. So two records holding sort_id 0, one flagged and one not, are
    // equal under equals yet compare as non-zero.
    lastComparison = Boolean.valueOf(isSetSort_id()).compareTo(typedOther.isSetSort_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSort_id()) {
      lastComparison = TBaseHelper.compareTo(this.sort_id, typedOther.sort_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSort_number()).compareTo(typedOther.isSetSort_number());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSort_number()) {
      lastComparison = TBaseHelper.compareTo(this.sort_number, typedOther.sort_number);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetHotShops()).compareTo(typedOther.isSetHotShops());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetHotShops()) {
      lastComparison = TBaseHelper.compareTo(this.hotShops, typedOther.hotShops);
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
   * Nothing is cleared first. Fields absent from the input keep their current values, and an int's
   * flag rises only when that int is actually read.
   */
  public void read(TProtocol iprot) throws TException {
    TField field;
    iprot.readStructBegin();
    while (true)
    {
      field = iprot.readFieldBegin();
      // The STOP marker written at the end of write() ends the field loop.
      if (field.type == TType.STOP) { 
        break;
      }
      switch (field.id) {
        case 1: // SORT_NAME
          // A known id arriving with an unexpected type is skipped, leaving the field and its flag
          // unchanged.
          if (field.type == TType.STRING) {
            this.sort_name = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 2: // SORT_URL
          if (field.type == TType.STRING) {
            this.sort_url = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 3: // SORT_ID
          if (field.type == TType.I32) {
            this.sort_id = iprot.readI32();
            setSort_idIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 4: // SORT_NUMBER
          if (field.type == TType.I32) {
            this.sort_number = iprot.readI32();
            setSort_numberIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 5: // HOT_SHOPS
          if (field.type == TType.LIST) {
            {
              // The list header gives the element count. A fresh list replaces any existing one,
              // and each Shop reads its own fields from the protocol in order.
              TList _list12 = iprot.readListBegin();
              this.hotShops = new ArrayList<Shop>(_list12.size);
              for (int _i13 = 0; _i13 < _list12.size; ++_i13)
              {
                Shop _elem14;
                _elem14 = new Shop();
                _elem14.read(iprot);
                this.hotShops.add(_elem14);
              }
              iprot.readListEnd();
            }
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        // Unknown ids are skipped whole, so input carrying fields this class does not declare can
        // still be read.
        default:
          TProtocolUtil.skip(iprot, field.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // check for required fields of primitive type, which can't be checked in the validate method
    validate();
  }

  /**
   * After validate(), fields are written in id order. The strings and the list are written only
   * when non-null, while both ints are always written whatever their flags. A STOP marker then
   * closes the struct.
   */
  public void write(TProtocol oprot) throws TException {
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    if (this.sort_name != null) {
      oprot.writeFieldBegin(SORT_NAME_FIELD_DESC);
      oprot.writeString(this.sort_name);
      oprot.writeFieldEnd();
    }
    if (this.sort_url != null) {
      oprot.writeFieldBegin(SORT_URL_FIELD_DESC);
      oprot.writeString(this.sort_url);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldBegin(SORT_ID_FIELD_DESC);
    oprot.writeI32(this.sort_id);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(SORT_NUMBER_FIELD_DESC);
    oprot.writeI32(this.sort_number);
    oprot.writeFieldEnd();
    if (this.hotShops != null) {
      if (isSetHotShops()) {
        oprot.writeFieldBegin(HOT_SHOPS_FIELD_DESC);
        {
          // The header records STRUCT elements and the list size, which read() uses as its loop
          // bound.
          oprot.writeListBegin(new TList(TType.STRUCT, this.hotShops.size()));
          for (Shop _iter15 : this.hotShops)
          {
            _iter15.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  /**
   * Produces text such as ShopSort(sort_name:a, sort_url:null, sort_id:3, sort_number:0). hotShops
   * is appended only when non-null, and the ints are printed even when unset.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("ShopSort(");
    boolean first = true;

    sb.append("sort_name:");
    if (this.sort_name == null) {
      sb.append("null");
    } else {
      sb.append(this.sort_name);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("sort_url:");
    if (this.sort_url == null) {
      sb.append("null");
    } else {
      sb.append(this.sort_url);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("sort_id:");
    sb.append(this.sort_id);
    first = false;
    if (!first) sb.append(", ");
    sb.append("sort_number:");
    sb.append(this.sort_number);
    first = false;
    if (isSetHotShops()) {
      if (!first) sb.append(", ");
      sb.append("hotShops:");
      if (this.hotShops == null) {
        sb.append("null");
      } else {
        sb.append(this.hotShops);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Performs no checks, so read() and write() accept any combination of set and unset fields.
   */
  public void validate() throws TException {
  }

  /**
   * Java serialization stores the record as compact-protocol bytes on the object stream, and any
   * TException is rethrown wrapped in an IOException.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Reverses writeObject by decoding the same compact bytes. The recreated BitSet grows on demand,
   * so bit 1 for sort_number still fits.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
      __isset_bit_vector = new BitSet(1);
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

}
