package cn.briletia.coupon3.rpc;

import java.util.BitSet;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * The answer of the version check: need_update > 0 when a newer build than the caller's exists,
 * with its notes and the link to download it.
 */
public class Version implements TBase<Version, Version._Fields>, java.io.Serializable, Cloneable {
  private static final TStruct STRUCT_DESC = new TStruct("Version");

  private static final TField NEED_UPDATE_FIELD_DESC = new TField("need_update", TType.I32, (short)1);
  private static final TField UPDATE_CONTENT_FIELD_DESC = new TField("update_content", TType.STRING, (short)2);
  private static final TField DOWNLOAD_URL_FIELD_DESC = new TField("download_url", TType.STRING, (short)3);

  public int need_update;
  public String update_content;
  public String download_url;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    NEED_UPDATE((short)1, "need_update"),
    UPDATE_CONTENT((short)2, "update_content"),
    DOWNLOAD_URL((short)3, "download_url");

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
        case 1: // NEED_UPDATE
          return NEED_UPDATE;
        case 2: // UPDATE_CONTENT
          return UPDATE_CONTENT;
        case 3: // DOWNLOAD_URL
          return DOWNLOAD_URL;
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
  private static final int __NEED_UPDATE_ISSET_ID = 0;
  private BitSet __isset_bit_vector = new BitSet(1);

  public Version() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public Version(Version other) {
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    this.need_update = other.need_update;
    if (other.isSetUpdate_content()) {
      this.update_content = other.update_content;
    }
    if (other.isSetDownload_url()) {
      this.download_url = other.download_url;
    }
  }

  public Version deepCopy() {
    return new Version(this);
  }

  @Override
  public void clear() {
    setNeed_updateIsSet(false);
    this.need_update = 0;
    this.update_content = null;
    this.download_url = null;
  }

  public int getNeed_update() {
    return this.need_update;
  }

  public Version setNeed_update(int need_update) {
    this.need_update = need_update;
    setNeed_updateIsSet(true);
    return this;
  }

  public void unsetNeed_update() {
    __isset_bit_vector.clear(__NEED_UPDATE_ISSET_ID);
  }

  /** Returns true if field need_update is set (has been assigned a value) and false otherwise */
  public boolean isSetNeed_update() {
    return __isset_bit_vector.get(__NEED_UPDATE_ISSET_ID);
  }

  public void setNeed_updateIsSet(boolean value) {
    __isset_bit_vector.set(__NEED_UPDATE_ISSET_ID, value);
  }

  public String getUpdate_content() {
    return this.update_content;
  }

  public Version setUpdate_content(String update_content) {
    this.update_content = update_content;
    return this;
  }

  /** Returns true if field update_content is set (has been assigned a value) and false otherwise */
  public boolean isSetUpdate_content() {
    return this.update_content != null;
  }

  public String getDownload_url() {
    return this.download_url;
  }

  public Version setDownload_url(String download_url) {
    this.download_url = download_url;
    return this;
  }

  /** Returns true if field download_url is set (has been assigned a value) and false otherwise */
  public boolean isSetDownload_url() {
    return this.download_url != null;
  }

  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case NEED_UPDATE:
      if (value == null) {
        unsetNeed_update();
      } else {
        setNeed_update((Integer)value);
      }
      break;

    case UPDATE_CONTENT:
      setUpdate_content((String)value);
      break;

    case DOWNLOAD_URL:
      setDownload_url((String)value);
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case NEED_UPDATE:
      return Integer.valueOf(getNeed_update());

    case UPDATE_CONTENT:
      return getUpdate_content();

    case DOWNLOAD_URL:
      return getDownload_url();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case NEED_UPDATE:
      return isSetNeed_update();
    case UPDATE_CONTENT:
      return isSetUpdate_content();
    case DOWNLOAD_URL:
      return isSetDownload_url();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof Version)
      return this.equals((Version)that);
    return false;
  }

  public boolean equals(Version that) {
    if (that == null)
      return false;

    boolean this_present_need_update = true;
    boolean that_present_need_update = true;
    if (this_present_need_update || that_present_need_update) {
      if (!(this_present_need_update && that_present_need_update))
        return false;
      if (this.need_update != that.need_update)
        return false;
    }

    boolean this_present_update_content = true && this.isSetUpdate_content();
    boolean that_present_update_content = true && that.isSetUpdate_content();
    if (this_present_update_content || that_present_update_content) {
      if (!(this_present_update_content && that_present_update_content))
        return false;
      if (!this.update_content.equals(that.update_content))
        return false;
    }

    boolean this_present_download_url = true && this.isSetDownload_url();
    boolean that_present_download_url = true && that.isSetDownload_url();
    if (this_present_download_url || that_present_download_url) {
      if (!(this_present_download_url && that_present_download_url))
        return false;
      if (!this.download_url.equals(that.download_url))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public int compareTo(Version other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    Version typedOther = (Version)other;

    lastComparison = Boolean.valueOf(isSetNeed_update()).compareTo(typedOther.isSetNeed_update());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetNeed_update()) {
      lastComparison = TBaseHelper.compareTo(this.need_update, typedOther.need_update);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUpdate_content()).compareTo(typedOther.isSetUpdate_content());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUpdate_content()) {
      lastComparison = TBaseHelper.compareTo(this.update_content, typedOther.update_content);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDownload_url()).compareTo(typedOther.isSetDownload_url());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDownload_url()) {
      lastComparison = TBaseHelper.compareTo(this.download_url, typedOther.download_url);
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
        case 1: // NEED_UPDATE
          if (field.type == TType.I32) {
            this.need_update = iprot.readI32();
            setNeed_updateIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 2: // UPDATE_CONTENT
          if (field.type == TType.STRING) {
            this.update_content = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 3: // DOWNLOAD_URL
          if (field.type == TType.STRING) {
            this.download_url = iprot.readString();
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
    oprot.writeFieldBegin(NEED_UPDATE_FIELD_DESC);
    oprot.writeI32(this.need_update);
    oprot.writeFieldEnd();
    if (this.update_content != null) {
      oprot.writeFieldBegin(UPDATE_CONTENT_FIELD_DESC);
      oprot.writeString(this.update_content);
      oprot.writeFieldEnd();
    }
    if (this.download_url != null) {
      oprot.writeFieldBegin(DOWNLOAD_URL_FIELD_DESC);
      oprot.writeString(this.download_url);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("Version(");
    boolean first = true;

    if (!first) sb.append(", ");
    sb.append("need_update:");
    sb.append(this.need_update);
    first = false;
    if (!first) sb.append(", ");
    sb.append("update_content:");
    if (this.update_content == null) {
      sb.append("null");
    } else {
      sb.append(this.update_content);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("download_url:");
    if (this.download_url == null) {
      sb.append("null");
    } else {
      sb.append(this.download_url);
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
