package cn.briletia.coupon3.rpc.independent;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * One coupon of the coupon list. expire_time is in milliseconds since the epoch; price is shown
 * after a currency sign as it is.
 */
public class IndCoupon implements TBase<IndCoupon, IndCoupon._Fields>, java.io.Serializable, Cloneable {
  private static final TStruct STRUCT_DESC = new TStruct("IndCoupon");

  private static final TField ID_FIELD_DESC = new TField("id", TType.I32, (short)1);
  private static final TField NAME_FIELD_DESC = new TField("name", TType.STRING, (short)2);
  private static final TField PRICE_FIELD_DESC = new TField("price", TType.STRING, (short)3);
  private static final TField BIG_PIC_URL_FIELD_DESC = new TField("big_pic_url", TType.STRING, (short)4);
  private static final TField SMALL_PIC_URL_FIELD_DESC = new TField("small_pic_url", TType.STRING, (short)5);
  private static final TField EXPIRE_TIME_FIELD_DESC = new TField("expire_time", TType.I64, (short)6);
  private static final TField VALID_TIME_PERIODS_FIELD_DESC = new TField("valid_time_periods", TType.LIST, (short)7);
  private static final TField TAGS_FIELD_DESC = new TField("tags", TType.LIST, (short)8);

  public int id;
  public String name;
  public String price;
  public String big_pic_url;
  public String small_pic_url;
  public long expire_time;
  public List<TimePeriod> valid_time_periods;
  public List<String> tags;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    ID((short)1, "id"),
    NAME((short)2, "name"),
    PRICE((short)3, "price"),
    BIG_PIC_URL((short)4, "big_pic_url"),
    SMALL_PIC_URL((short)5, "small_pic_url"),
    EXPIRE_TIME((short)6, "expire_time"),
    VALID_TIME_PERIODS((short)7, "valid_time_periods"),
    TAGS((short)8, "tags");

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
      switch(fieldId) {
        case 1: // ID
          return ID;
        case 2: // NAME
          return NAME;
        case 3: // PRICE
          return PRICE;
        case 4: // BIG_PIC_URL
          return BIG_PIC_URL;
        case 5: // SMALL_PIC_URL
          return SMALL_PIC_URL;
        case 6: // EXPIRE_TIME
          return EXPIRE_TIME;
        case 7: // VALID_TIME_PERIODS
          return VALID_TIME_PERIODS;
        case 8: // TAGS
          return TAGS;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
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
  private static final int __EXPIRE_TIME_ISSET_ID = 1;
  private BitSet __isset_bit_vector = new BitSet(2);

  public IndCoupon() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public IndCoupon(IndCoupon other) {
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    this.id = other.id;
    if (other.isSetName()) {
      this.name = other.name;
    }
    if (other.isSetPrice()) {
      this.price = other.price;
    }
    if (other.isSetBig_pic_url()) {
      this.big_pic_url = other.big_pic_url;
    }
    if (other.isSetSmall_pic_url()) {
      this.small_pic_url = other.small_pic_url;
    }
    this.expire_time = other.expire_time;
    if (other.isSetValid_time_periods()) {
      List<TimePeriod> __this__valid_time_periods = new ArrayList<TimePeriod>();
      for (TimePeriod other_element : other.valid_time_periods) {
        __this__valid_time_periods.add(new TimePeriod(other_element));
      }
      this.valid_time_periods = __this__valid_time_periods;
    }
    if (other.isSetTags()) {
      List<String> __this__tags = new ArrayList<String>();
      for (String other_element : other.tags) {
        __this__tags.add(other_element);
      }
      this.tags = __this__tags;
    }
  }

  public IndCoupon deepCopy() {
    return new IndCoupon(this);
  }

  @Override
  public void clear() {
    setIdIsSet(false);
    this.id = 0;
    this.name = null;
    this.price = null;
    this.big_pic_url = null;
    this.small_pic_url = null;
    setExpire_timeIsSet(false);
    this.expire_time = 0;
    this.valid_time_periods = null;
    this.tags = null;
  }

  public int getId() {
    return this.id;
  }

  public IndCoupon setId(int id) {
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

  public void setIdIsSet(boolean value) {
    __isset_bit_vector.set(__ID_ISSET_ID, value);
  }

  public String getName() {
    return this.name;
  }

  public IndCoupon setName(String name) {
    this.name = name;
    return this;
  }

  /** Returns true if field name is set (has been assigned a value) and false otherwise */
  public boolean isSetName() {
    return this.name != null;
  }

  public String getPrice() {
    return this.price;
  }

  public IndCoupon setPrice(String price) {
    this.price = price;
    return this;
  }

  /** Returns true if field price is set (has been assigned a value) and false otherwise */
  public boolean isSetPrice() {
    return this.price != null;
  }

  public String getBig_pic_url() {
    return this.big_pic_url;
  }

  public IndCoupon setBig_pic_url(String big_pic_url) {
    this.big_pic_url = big_pic_url;
    return this;
  }

  /** Returns true if field big_pic_url is set (has been assigned a value) and false otherwise */
  public boolean isSetBig_pic_url() {
    return this.big_pic_url != null;
  }

  public String getSmall_pic_url() {
    return this.small_pic_url;
  }

  public IndCoupon setSmall_pic_url(String small_pic_url) {
    this.small_pic_url = small_pic_url;
    return this;
  }

  /** Returns true if field small_pic_url is set (has been assigned a value) and false otherwise */
  public boolean isSetSmall_pic_url() {
    return this.small_pic_url != null;
  }

  public long getExpire_time() {
    return this.expire_time;
  }

  public IndCoupon setExpire_time(long expire_time) {
    this.expire_time = expire_time;
    setExpire_timeIsSet(true);
    return this;
  }

  public void unsetExpire_time() {
    __isset_bit_vector.clear(__EXPIRE_TIME_ISSET_ID);
  }

  /** Returns true if field expire_time is set (has been assigned a value) and false otherwise */
  public boolean isSetExpire_time() {
    return __isset_bit_vector.get(__EXPIRE_TIME_ISSET_ID);
  }

  public void setExpire_timeIsSet(boolean value) {
    __isset_bit_vector.set(__EXPIRE_TIME_ISSET_ID, value);
  }

  public List<TimePeriod> getValid_time_periods() {
    return this.valid_time_periods;
  }

  public IndCoupon setValid_time_periods(List<TimePeriod> valid_time_periods) {
    this.valid_time_periods = valid_time_periods;
    return this;
  }

  /** Returns true if field valid_time_periods is set (has been assigned a value) and false otherwise */
  public boolean isSetValid_time_periods() {
    return this.valid_time_periods != null;
  }

  public List<String> getTags() {
    return this.tags;
  }

  public IndCoupon setTags(List<String> tags) {
    this.tags = tags;
    return this;
  }

  /** Returns true if field tags is set (has been assigned a value) and false otherwise */
  public boolean isSetTags() {
    return this.tags != null;
  }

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
      setName((String)value);
      break;

    case PRICE:
      setPrice((String)value);
      break;

    case BIG_PIC_URL:
      setBig_pic_url((String)value);
      break;

    case SMALL_PIC_URL:
      setSmall_pic_url((String)value);
      break;

    case EXPIRE_TIME:
      if (value == null) {
        unsetExpire_time();
      } else {
        setExpire_time((Long)value);
      }
      break;

    case VALID_TIME_PERIODS:
      setValid_time_periods((List<TimePeriod>)value);
      break;

    case TAGS:
      setTags((List<String>)value);
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case ID:
      return Integer.valueOf(getId());

    case NAME:
      return getName();

    case PRICE:
      return getPrice();

    case BIG_PIC_URL:
      return getBig_pic_url();

    case SMALL_PIC_URL:
      return getSmall_pic_url();

    case EXPIRE_TIME:
      return Long.valueOf(getExpire_time());

    case VALID_TIME_PERIODS:
      return getValid_time_periods();

    case TAGS:
      return getTags();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case ID:
      return isSetId();
    case NAME:
      return isSetName();
    case PRICE:
      return isSetPrice();
    case BIG_PIC_URL:
      return isSetBig_pic_url();
    case SMALL_PIC_URL:
      return isSetSmall_pic_url();
    case EXPIRE_TIME:
      return isSetExpire_time();
    case VALID_TIME_PERIODS:
      return isSetValid_time_periods();
    case TAGS:
      return isSetTags();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof IndCoupon)
      return this.equals((IndCoupon)that);
    return false;
  }

  public boolean equals(IndCoupon that) {
    if (that == null)
      return false;

    boolean this_present_id = true;
    boolean that_present_id = true;
    if (this_present_id || that_present_id) {
      if (!(this_present_id && that_present_id))
        return false;
      if (this.id != that.id)
        return false;
    }

    boolean this_present_name = true && this.isSetName();
    boolean that_present_name = true && that.isSetName();
    if (this_present_name || that_present_name) {
      if (!(this_present_name && that_present_name))
        return false;
      if (!this.name.equals(that.name))
        return false;
    }

    boolean this_present_price = true && this.isSetPrice();
    boolean that_present_price = true && that.isSetPrice();
    if (this_present_price || that_present_price) {
      if (!(this_present_price && that_present_price))
        return false;
      if (!this.price.equals(that.price))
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

    boolean this_present_expire_time = true;
    boolean that_present_expire_time = true;
    if (this_present_expire_time || that_present_expire_time) {
      if (!(this_present_expire_time && that_present_expire_time))
        return false;
      if (this.expire_time != that.expire_time)
        return false;
    }

    boolean this_present_valid_time_periods = true && this.isSetValid_time_periods();
    boolean that_present_valid_time_periods = true && that.isSetValid_time_periods();
    if (this_present_valid_time_periods || that_present_valid_time_periods) {
      if (!(this_present_valid_time_periods && that_present_valid_time_periods))
        return false;
      if (!this.valid_time_periods.equals(that.valid_time_periods))
        return false;
    }

    boolean this_present_tags = true && this.isSetTags();
    boolean that_present_tags = true && that.isSetTags();
    if (this_present_tags || that_present_tags) {
      if (!(this_present_tags && that_present_tags))
        return false;
      if (!this.tags.equals(that.tags))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public int compareTo(IndCoupon other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    IndCoupon typedOther = (IndCoupon)other;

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
    lastComparison = Boolean.valueOf(isSetPrice()).compareTo(typedOther.isSetPrice());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPrice()) {
      lastComparison = TBaseHelper.compareTo(this.price, typedOther.price);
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
    lastComparison = Boolean.valueOf(isSetExpire_time()).compareTo(typedOther.isSetExpire_time());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExpire_time()) {
      lastComparison = TBaseHelper.compareTo(this.expire_time, typedOther.expire_time);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetValid_time_periods()).compareTo(typedOther.isSetValid_time_periods());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetValid_time_periods()) {
      lastComparison = TBaseHelper.compareTo(this.valid_time_periods, typedOther.valid_time_periods);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTags()).compareTo(typedOther.isSetTags());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTags()) {
      lastComparison = TBaseHelper.compareTo(this.tags, typedOther.tags);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    TField field;
    iprot.readStructBegin();
    while (true)
    {
      field = iprot.readFieldBegin();
      if (field.type == TType.STOP) { 
        break;
      }
      switch (field.id) {
        case 1: // ID
          if (field.type == TType.I32) {
            this.id = iprot.readI32();
            setIdIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 2: // NAME
          if (field.type == TType.STRING) {
            this.name = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 3: // PRICE
          if (field.type == TType.STRING) {
            this.price = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 4: // BIG_PIC_URL
          if (field.type == TType.STRING) {
            this.big_pic_url = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 5: // SMALL_PIC_URL
          if (field.type == TType.STRING) {
            this.small_pic_url = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 6: // EXPIRE_TIME
          if (field.type == TType.I64) {
            this.expire_time = iprot.readI64();
            setExpire_timeIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 7: // VALID_TIME_PERIODS
          if (field.type == TType.LIST) {
            {
              TList _list0 = iprot.readListBegin();
              this.valid_time_periods = new ArrayList<TimePeriod>(_list0.size);
              for (int _i1 = 0; _i1 < _list0.size; ++_i1)
              {
                TimePeriod _elem2;
                _elem2 = new TimePeriod();
                _elem2.read(iprot);
                this.valid_time_periods.add(_elem2);
              }
              iprot.readListEnd();
            }
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 8: // TAGS
          if (field.type == TType.LIST) {
            {
              TList _list3 = iprot.readListBegin();
              this.tags = new ArrayList<String>(_list3.size);
              for (int _i4 = 0; _i4 < _list3.size; ++_i4)
              {
                String _elem5;
                _elem5 = iprot.readString();
                this.tags.add(_elem5);
              }
              iprot.readListEnd();
            }
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        default:
          TProtocolUtil.skip(iprot, field.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // check for required fields of primitive type, which can't be checked in the validate method
    validate();
  }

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
    if (this.price != null) {
      oprot.writeFieldBegin(PRICE_FIELD_DESC);
      oprot.writeString(this.price);
      oprot.writeFieldEnd();
    }
    if (this.big_pic_url != null) {
      oprot.writeFieldBegin(BIG_PIC_URL_FIELD_DESC);
      oprot.writeString(this.big_pic_url);
      oprot.writeFieldEnd();
    }
    if (this.small_pic_url != null) {
      oprot.writeFieldBegin(SMALL_PIC_URL_FIELD_DESC);
      oprot.writeString(this.small_pic_url);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldBegin(EXPIRE_TIME_FIELD_DESC);
    oprot.writeI64(this.expire_time);
    oprot.writeFieldEnd();
    if (this.valid_time_periods != null) {
      oprot.writeFieldBegin(VALID_TIME_PERIODS_FIELD_DESC);
      {
        oprot.writeListBegin(new TList(TType.STRUCT, this.valid_time_periods.size()));
        for (TimePeriod _iter6 : this.valid_time_periods)
        {
          _iter6.write(oprot);
        }
        oprot.writeListEnd();
      }
      oprot.writeFieldEnd();
    }
    if (this.tags != null) {
      oprot.writeFieldBegin(TAGS_FIELD_DESC);
      {
        oprot.writeListBegin(new TList(TType.STRING, this.tags.size()));
        for (String _iter7 : this.tags)
        {
          oprot.writeString(_iter7);
        }
        oprot.writeListEnd();
      }
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("IndCoupon(");
    boolean first = true;

    if (!first) sb.append(", ");
    sb.append("id:");
    sb.append(this.id);
    first = false;
    if (!first) sb.append(", ");
    sb.append("name:");
    if (this.name == null) {
      sb.append("null");
    } else {
      sb.append(this.name);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("price:");
    if (this.price == null) {
      sb.append("null");
    } else {
      sb.append(this.price);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("big_pic_url:");
    if (this.big_pic_url == null) {
      sb.append("null");
    } else {
      sb.append(this.big_pic_url);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("small_pic_url:");
    if (this.small_pic_url == null) {
      sb.append("null");
    } else {
      sb.append(this.small_pic_url);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("expire_time:");
    sb.append(this.expire_time);
    first = false;
    if (!first) sb.append(", ");
    sb.append("valid_time_periods:");
    if (this.valid_time_periods == null) {
      sb.append("null");
    } else {
      sb.append(this.valid_time_periods);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("tags:");
    if (this.tags == null) {
      sb.append("null");
    } else {
      sb.append(this.tags);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
    // check for required fields
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
      __isset_bit_vector = new BitSet(1);
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

}
