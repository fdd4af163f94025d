package cn.briletia.coupon3.rpc.independent;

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
 * The caller's device and build. Every call carries it, Base64 of its TBinaryProtocol form,
 * in the HTTP header "Briletia-PI". version is the app's versionCode as a decimal string.
 */
public class PhoneInfo implements TBase<PhoneInfo, PhoneInfo._Fields>, java.io.Serializable, Cloneable {
  private static final TStruct STRUCT_DESC = new TStruct("PhoneInfo");

  private static final TField PLATFORM_FIELD_DESC = new TField("platform", TType.I32, (short)1);
  private static final TField APP_NAME_FIELD_DESC = new TField("appName", TType.STRING, (short)2);
  private static final TField IMEI_FIELD_DESC = new TField("imei", TType.STRING, (short)3);
  private static final TField IMSI_FIELD_DESC = new TField("imsi", TType.STRING, (short)4);
  private static final TField VERSION_FIELD_DESC = new TField("version", TType.STRING, (short)5);
  private static final TField CHANNEL_FIELD_DESC = new TField("channel", TType.STRING, (short)6);

  /**
   * 
   * @see Platform
   */
  public Platform platform;
  public String appName;
  public String imei;
  public String imsi;
  public String version;
  public String channel;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    PLATFORM((short)1, "platform"),
    APP_NAME((short)2, "appName"),
    IMEI((short)3, "imei"),
    IMSI((short)4, "imsi"),
    VERSION((short)5, "version"),
    CHANNEL((short)6, "channel");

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
        case 1: // PLATFORM
          return PLATFORM;
        case 2: // APP_NAME
          return APP_NAME;
        case 3: // IMEI
          return IMEI;
        case 4: // IMSI
          return IMSI;
        case 5: // VERSION
          return VERSION;
        case 6: // CHANNEL
          return CHANNEL;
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

  public PhoneInfo() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public PhoneInfo(PhoneInfo other) {
    if (other.isSetPlatform()) {
      this.platform = other.platform;
    }
    if (other.isSetAppName()) {
      this.appName = other.appName;
    }
    if (other.isSetImei()) {
      this.imei = other.imei;
    }
    if (other.isSetImsi()) {
      this.imsi = other.imsi;
    }
    if (other.isSetVersion()) {
      this.version = other.version;
    }
    if (other.isSetChannel()) {
      this.channel = other.channel;
    }
  }

  public PhoneInfo deepCopy() {
    return new PhoneInfo(this);
  }

  @Override
  public void clear() {
    this.platform = null;
    this.appName = null;
    this.imei = null;
    this.imsi = null;
    this.version = null;
    this.channel = null;
  }

  /**
   * 
   * @see Platform
   */
  public Platform getPlatform() {
    return this.platform;
  }

  /**
   * 
   * @see Platform
   */
  public PhoneInfo setPlatform(Platform platform) {
    this.platform = platform;
    return this;
  }

  /** Returns true if field platform is set (has been assigned a value) and false otherwise */
  public boolean isSetPlatform() {
    return this.platform != null;
  }

  public String getAppName() {
    return this.appName;
  }

  public PhoneInfo setAppName(String appName) {
    this.appName = appName;
    return this;
  }

  /** Returns true if field appName is set (has been assigned a value) and false otherwise */
  public boolean isSetAppName() {
    return this.appName != null;
  }

  public String getImei() {
    return this.imei;
  }

  public PhoneInfo setImei(String imei) {
    this.imei = imei;
    return this;
  }

  /** Returns true if field imei is set (has been assigned a value) and false otherwise */
  public boolean isSetImei() {
    return this.imei != null;
  }

  public String getImsi() {
    return this.imsi;
  }

  public PhoneInfo setImsi(String imsi) {
    this.imsi = imsi;
    return this;
  }

  /** Returns true if field imsi is set (has been assigned a value) and false otherwise */
  public boolean isSetImsi() {
    return this.imsi != null;
  }

  public String getVersion() {
    return this.version;
  }

  public PhoneInfo setVersion(String version) {
    this.version = version;
    return this;
  }

  /** Returns true if field version is set (has been assigned a value) and false otherwise */
  public boolean isSetVersion() {
    return this.version != null;
  }

  public String getChannel() {
    return this.channel;
  }

  public PhoneInfo setChannel(String channel) {
    this.channel = channel;
    return this;
  }

  /** Returns true if field channel is set (has been assigned a value) and false otherwise */
  public boolean isSetChannel() {
    return this.channel != null;
  }

  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case PLATFORM:
      setPlatform((Platform)value);
      break;

    case APP_NAME:
      setAppName((String)value);
      break;

    case IMEI:
      setImei((String)value);
      break;

    case IMSI:
      setImsi((String)value);
      break;

    case VERSION:
      setVersion((String)value);
      break;

    case CHANNEL:
      setChannel((String)value);
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case PLATFORM:
      return getPlatform();

    case APP_NAME:
      return getAppName();

    case IMEI:
      return getImei();

    case IMSI:
      return getImsi();

    case VERSION:
      return getVersion();

    case CHANNEL:
      return getChannel();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case PLATFORM:
      return isSetPlatform();
    case APP_NAME:
      return isSetAppName();
    case IMEI:
      return isSetImei();
    case IMSI:
      return isSetImsi();
    case VERSION:
      return isSetVersion();
    case CHANNEL:
      return isSetChannel();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof PhoneInfo)
      return this.equals((PhoneInfo)that);
    return false;
  }

  public boolean equals(PhoneInfo that) {
    if (that == null)
      return false;

    boolean this_present_platform = true && this.isSetPlatform();
    boolean that_present_platform = true && that.isSetPlatform();
    if (this_present_platform || that_present_platform) {
      if (!(this_present_platform && that_present_platform))
        return false;
      if (!this.platform.equals(that.platform))
        return false;
    }

    boolean this_present_appName = true && this.isSetAppName();
    boolean that_present_appName = true && that.isSetAppName();
    if (this_present_appName || that_present_appName) {
      if (!(this_present_appName && that_present_appName))
        return false;
      if (!this.appName.equals(that.appName))
        return false;
    }

    boolean this_present_imei = true && this.isSetImei();
    boolean that_present_imei = true && that.isSetImei();
    if (this_present_imei || that_present_imei) {
      if (!(this_present_imei && that_present_imei))
        return false;
      if (!this.imei.equals(that.imei))
        return false;
    }

    boolean this_present_imsi = true && this.isSetImsi();
    boolean that_present_imsi = true && that.isSetImsi();
    if (this_present_imsi || that_present_imsi) {
      if (!(this_present_imsi && that_present_imsi))
        return false;
      if (!this.imsi.equals(that.imsi))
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

    boolean this_present_channel = true && this.isSetChannel();
    boolean that_present_channel = true && that.isSetChannel();
    if (this_present_channel || that_present_channel) {
      if (!(this_present_channel && that_present_channel))
        return false;
      if (!this.channel.equals(that.channel))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public int compareTo(PhoneInfo other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    PhoneInfo typedOther = (PhoneInfo)other;

    lastComparison = Boolean.valueOf(isSetPlatform()).compareTo(typedOther.isSetPlatform());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPlatform()) {
      lastComparison = TBaseHelper.compareTo(this.platform, typedOther.platform);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAppName()).compareTo(typedOther.isSetAppName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAppName()) {
      lastComparison = TBaseHelper.compareTo(this.appName, typedOther.appName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetImei()).compareTo(typedOther.isSetImei());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetImei()) {
      lastComparison = TBaseHelper.compareTo(this.imei, typedOther.imei);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetImsi()).compareTo(typedOther.isSetImsi());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetImsi()) {
      lastComparison = TBaseHelper.compareTo(this.imsi, typedOther.imsi);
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
    lastComparison = Boolean.valueOf(isSetChannel()).compareTo(typedOther.isSetChannel());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetChannel()) {
      lastComparison = TBaseHelper.compareTo(this.channel, typedOther.channel);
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
        case 1: // PLATFORM
          if (field.type == TType.I32) {
            this.platform = Platform.findByValue(iprot.readI32());
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 2: // APP_NAME
          if (field.type == TType.STRING) {
            this.appName = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 3: // IMEI
          if (field.type == TType.STRING) {
            this.imei = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 4: // IMSI
          if (field.type == TType.STRING) {
            this.imsi = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 5: // VERSION
          if (field.type == TType.STRING) {
            this.version = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 6: // CHANNEL
          if (field.type == TType.STRING) {
            this.channel = iprot.readString();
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
    if (this.platform != null) {
      oprot.writeFieldBegin(PLATFORM_FIELD_DESC);
      oprot.writeI32(this.platform.getValue());
      oprot.writeFieldEnd();
    }
    if (this.appName != null) {
      oprot.writeFieldBegin(APP_NAME_FIELD_DESC);
      oprot.writeString(this.appName);
      oprot.writeFieldEnd();
    }
    if (this.imei != null) {
      oprot.writeFieldBegin(IMEI_FIELD_DESC);
      oprot.writeString(this.imei);
      oprot.writeFieldEnd();
    }
    if (this.imsi != null) {
      oprot.writeFieldBegin(IMSI_FIELD_DESC);
      oprot.writeString(this.imsi);
      oprot.writeFieldEnd();
    }
    if (this.version != null) {
      oprot.writeFieldBegin(VERSION_FIELD_DESC);
      oprot.writeString(this.version);
      oprot.writeFieldEnd();
    }
    if (this.channel != null) {
      oprot.writeFieldBegin(CHANNEL_FIELD_DESC);
      oprot.writeString(this.channel);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("PhoneInfo(");
    boolean first = true;

    if (!first) sb.append(", ");
    sb.append("platform:");
    if (this.platform == null) {
      sb.append("null");
    } else {
      sb.append(this.platform);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("appName:");
    if (this.appName == null) {
      sb.append("null");
    } else {
      sb.append(this.appName);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("imei:");
    if (this.imei == null) {
      sb.append("null");
    } else {
      sb.append(this.imei);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("imsi:");
    if (this.imsi == null) {
      sb.append("null");
    } else {
      sb.append(this.imsi);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("version:");
    if (this.version == null) {
      sb.append("null");
    } else {
      sb.append(this.version);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("channel:");
    if (this.channel == null) {
      sb.append("null");
    } else {
      sb.append(this.channel);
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
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

}
