/*
 * Holds one shop, a list of sub-shops and a recommended-coupon string, and moves them to and from
 * a Thrift protocol. The _Fields enum and metaDataMap describe the three fields by numeric id and
 * name, and setFieldValue, getFieldValue and isSet use that enum to reach them generically. Every
 * field counts as set exactly when it is non-null, and equals, compareTo, write and the deep-copy
 * constructor all rely on that rule. Java serialization goes through the same write and read with
 * TCompactProtocol, so both paths produce the same field layout.
 */
package cn.briletia.coupon3.rpc;

import cn.briletia.coupon3.rpc.independent.SubShop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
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

public class NearShop implements TBase<NearShop, NearShop._Fields>, java.io.Serializable, Cloneable {
  private static final TStruct STRUCT_DESC = new TStruct("NearShop");

  /**
   * The ids 1, 2 and 3 here must match the case labels in read, because write tags each field with
   * these descriptors and read dispatches on the numeric id alone.
   */
  private static final TField SHOP_FIELD_DESC = new TField("shop", TType.STRUCT, (short)1);
  private static final TField SUB_SHOPS_FIELD_DESC = new TField("sub_shops", TType.LIST, (short)2);
  private static final TField RECOMMEND_COUPON_FIELD_DESC = new TField("recommend_coupon", TType.STRING, (short)3);

  public Shop shop;
  public List<SubShop> sub_shops;
  public String recommend_coupon;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    SHOP((short)1, "shop"),
    SUB_SHOPS((short)2, "sub_shops"),
    RECOMMEND_COUPON((short)3, "recommend_coupon");

    /**
     * Filled once from every constant when the enum class loads, so findByName can answer by wire
     * name without scanning.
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
      // Ids other than 1 to 3 return null; read does not call this and instead skips unknown ids
      // itself.
      switch(fieldId) {
        case 1: // SHOP
          return SHOP;
        case 2: // SUB_SHOPS
          return SUB_SHOPS;
        case 3: // RECOMMEND_COUPON
          return RECOMMEND_COUPON;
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
      // For example, id 7 fails here with "Field 7 doesn't exist!" instead of returning null.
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

  /**
   * Wrapped unmodifiable and registered with FieldMetaData under NearShop.class when the class
   * loads, so callers can look up the field descriptions by class and cannot change them.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.SHOP, new FieldMetaData("shop", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, Shop.class)));
    tmpMap.put(_Fields.SUB_SHOPS, new FieldMetaData("sub_shops", TFieldRequirementType.DEFAULT, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, SubShop.class))));
    tmpMap.put(_Fields.RECOMMEND_COUPON, new FieldMetaData("recommend_coupon", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(NearShop.class, metaDataMap);
  }

  public NearShop() {
  }

  /**
   * Stores the given references as they are, so the caller's list stays shared with this object.
   */
  public NearShop(
    Shop shop,
    List<SubShop> sub_shops,
    String recommend_coupon)
  {
    this();
    this.shop = shop;
    this.sub_shops = sub_shops;
    this.recommend_coupon = recommend_coupon;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public NearShop(NearShop other) {
    // Each absent (null) field in other stays null here, keeping the set or unset state the same
    // in the copy.
    if (other.isSetShop()) {
      this.shop = new Shop(other.shop);
    }
    if (other.isSetSub_shops()) {
      // Builds a fresh list and copies each element through the SubShop copy constructor, so
      // changes to the copy's list or its elements do not reach other.
      List<SubShop> __this__sub_shops = new ArrayList<SubShop>();
      for (SubShop other_element : other.sub_shops) {
        __this__sub_shops.add(new SubShop(other_element));
      }
      this.sub_shops = __this__sub_shops;
    }
    if (other.isSetRecommend_coupon()) {
      // The string is shared rather than copied, which is harmless because Java strings are
      // immutable.
      this.recommend_coupon = other.recommend_coupon;
    }
  }

  public NearShop deepCopy() {
    return new NearShop(this);
  }

  @Override
  public void clear() {
    this.shop = null;
    this.sub_shops = null;
    this.recommend_coupon = null;
  }

  public Shop getShop() {
    return this.shop;
  }

  public NearShop setShop(Shop shop) {
    this.shop = shop;
    return this;
  }

  public void unsetShop() {
    this.shop = null;
  }

  /** Returns true if field shop is set (has been assigned a value) and false otherwise */
  public boolean isSetShop() {
    return this.shop != null;
  }

  /**
   * Passing true does nothing, because a field only counts as set when it holds a value; only
   * false has an effect, clearing the field.
   */
  public void setShopIsSet(boolean value) {
    if (!value) {
      this.shop = null;
    }
  }

  public int getSub_shopsSize() {
    // Reports 0 both for an absent list and for an empty one, so use isSetSub_shops to tell the
    // two apart.
    return (this.sub_shops == null) ? 0 : this.sub_shops.size();
  }

  public java.util.Iterator<SubShop> getSub_shopsIterator() {
    // Returns null rather than an empty iterator when the list is absent, so callers must check
    // before looping.
    return (this.sub_shops == null) ? null : this.sub_shops.iterator();
  }

  public void addToSub_shops(SubShop elem) {
    // Creates the list on first use, which also makes the field count as set from then on.
    if (this.sub_shops == null) {
      this.sub_shops = new ArrayList<SubShop>();
    }
    this.sub_shops.add(elem);
  }

  public List<SubShop> getSub_shops() {
    return this.sub_shops;
  }

  public NearShop setSub_shops(List<SubShop> sub_shops) {
    this.sub_shops = sub_shops;
    return this;
  }

  public void unsetSub_shops() {
    this.sub_shops = null;
  }

  /** Returns true if field sub_shops is set (has been assigned a value) and false otherwise */
  public boolean isSetSub_shops() {
    return this.sub_shops != null;
  }

  public void setSub_shopsIsSet(boolean value) {
    if (!value) {
      this.sub_shops = null;
    }
  }

  public String getRecommend_coupon() {
    return this.recommend_coupon;
  }

  public NearShop setRecommend_coupon(String recommend_coupon) {
    this.recommend_coupon = recommend_coupon;
    return this;
  }

  public void unsetRecommend_coupon() {
    this.recommend_coupon = null;
  }

  /** Returns true if field recommend_coupon is set (has been assigned a value) and false otherwise */
  public boolean isSetRecommend_coupon() {
    return this.recommend_coupon != null;
  }

  public void setRecommend_couponIsSet(boolean value) {
    if (!value) {
      this.recommend_coupon = null;
    }
  }

  /**
   * A null value unsets the field. A value of the wrong class fails with ClassCastException at the
   * cast, but for sub_shops only the List type is checked, because element types are erased at
   * runtime.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case SHOP:
      if (value == null) {
        unsetShop();
      } else {
        setShop((Shop)value);
      }
      break;

    case SUB_SHOPS:
      if (value == null) {
        unsetSub_shops();
      } else {
        setSub_shops((List<SubShop>)value);
      }
      break;

    case RECOMMEND_COUPON:
      if (value == null) {
        unsetRecommend_coupon();
      } else {
        setRecommend_coupon((String)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    // Every constant has a case, so the throw below is reached only if a constant is added without
    // one; a null field fails in the switch with NullPointerException.
    switch (field) {
    case SHOP:
      return getShop();

    case SUB_SHOPS:
      return getSub_shops();

    case RECOMMEND_COUPON:
      return getRecommend_coupon();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Unlike getFieldValue, a null field is rejected explicitly with IllegalArgumentException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case SHOP:
      return isSetShop();
    case SUB_SHOPS:
      return isSetSub_shops();
    case RECOMMEND_COUPON:
      return isSetRecommend_coupon();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof NearShop)
      return this.equals((NearShop)that);
    return false;
  }

  public boolean equals(NearShop that) {
    if (that == null)
      return false;

    // A field present on only one side makes the objects unequal, while a field absent on both
    // sides counts as equal. For example, two instances holding only recommend_coupon "A" are
    // equal even though both shop fields are null.
    boolean this_present_shop = true && this.isSetShop();
    boolean that_present_shop = true && that.isSetShop();
    if (this_present_shop || that_present_shop) {
      if (!(this_present_shop && that_present_shop))
        return false;
      if (!this.shop.equals(that.shop))
        return false;
    }

    boolean this_present_sub_shops = true && this.isSetSub_shops();
    boolean that_present_sub_shops = true && that.isSetSub_shops();
    if (this_present_sub_shops || that_present_sub_shops) {
      if (!(this_present_sub_shops && that_present_sub_shops))
        return false;
      // List.equals compares in order element by element, so the same sub-shops in a different
      // order are unequal.
      if (!this.sub_shops.equals(that.sub_shops))
        return false;
    }

    boolean this_present_recommend_coupon = true && this.isSetRecommend_coupon();
    boolean that_present_recommend_coupon = true && that.isSetRecommend_coupon();
    if (this_present_recommend_coupon || that_present_recommend_coupon) {
      if (!(this_present_recommend_coupon && that_present_recommend_coupon))
        return false;
      if (!this.recommend_coupon.equals(that.recommend_coupon))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Every instance hashes to 0, which agrees with equals for all values but puts all instances
    // in one bucket of a hash table.
    return 0;
  }

  /**
   * Fields are compared in id order. For each one, an unset field sorts before a set one, because
   * false compares below true, and only when both are set are the values compared. The first
   * difference decides the result.
   */
  public int compareTo(NearShop other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    NearShop typedOther = (NearShop)other;

    lastComparison = Boolean.valueOf(isSetShop()).compareTo(typedOther.isSetShop());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetShop()) {
      lastComparison = TBaseHelper.compareTo(this.shop, typedOther.shop);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSub_shops()).compareTo(typedOther.isSetSub_shops());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSub_shops()) {
      lastComparison = TBaseHelper.compareTo(this.sub_shops, typedOther.sub_shops);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRecommend_coupon()).compareTo(typedOther.isSetRecommend_coupon());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRecommend_coupon()) {
      lastComparison = TBaseHelper.compareTo(this.recommend_coupon, typedOther.recommend_coupon);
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
    // Fields are read until the STOP marker. A known id whose wire type differs from the expected
    // one is skipped like an unknown id. Fields missing from the input keep whatever value this
    // object already held, because nothing here clears them first.
    iprot.readStructBegin();
    while (true)
    {
      field = iprot.readFieldBegin();
      if (field.type == TType.STOP) { 
        break;
      }
      switch (field.id) {
        case 1: // SHOP
          if (field.type == TType.STRUCT) {
            this.shop = new Shop();
            this.shop.read(iprot);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 2: // SUB_SHOPS
          if (field.type == TType.LIST) {
            {
              TList _list11 = iprot.readListBegin();
              // Presized from the count the list header declares, then filled with that many
              // SubShop structs read one after another.
              this.sub_shops = new ArrayList<SubShop>(_list11.size);
              for (int _i12 = 0; _i12 < _list11.size; ++_i12)
              {
                SubShop _elem13;
                _elem13 = new SubShop();
                _elem13.read(iprot);
                this.sub_shops.add(_elem13);
              }
              iprot.readListEnd();
            }
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 3: // RECOMMEND_COUPON
          if (field.type == TType.STRING) {
            this.recommend_coupon = iprot.readString();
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

    // Currently a no-op, so reading never fails on missing fields.
    validate();
  }

  public void write(TProtocol oprot) throws TException {
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    // Null fields are left out of the output entirely, so a reader sees them as absent rather than
    // as empty.
    if (this.shop != null) {
      oprot.writeFieldBegin(SHOP_FIELD_DESC);
      this.shop.write(oprot);
      oprot.writeFieldEnd();
    }
    if (this.sub_shops != null) {
      oprot.writeFieldBegin(SUB_SHOPS_FIELD_DESC);
      {
        // The header records the element type and current size before the elements, and read
        // relies on that count to know how many structs follow.
        oprot.writeListBegin(new TList(TType.STRUCT, this.sub_shops.size()));
        for (SubShop _iter14 : this.sub_shops)
        {
          _iter14.write(oprot);
        }
        oprot.writeListEnd();
      }
      oprot.writeFieldEnd();
    }
    if (this.recommend_coupon != null) {
      oprot.writeFieldBegin(RECOMMEND_COUPON_FIELD_DESC);
      oprot.writeString(this.recommend_coupon);
      oprot.writeFieldEnd();
    }
    // The stop marker is what ends read's loop, so it must come after the last field.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("NearShop(");
    // After the first field the flag is always false, so every later field is preceded by ", ".
    // For example, an empty instance prints as NearShop(shop:null, sub_shops:null,
    // recommend_coupon:null).
    boolean first = true;

    sb.append("shop:");
    if (this.shop == null) {
      sb.append("null");
    } else {
      sb.append(this.shop);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("sub_shops:");
    if (this.sub_shops == null) {
      sb.append("null");
    } else {
      sb.append(this.sub_shops);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("recommend_coupon:");
    if (this.recommend_coupon == null) {
      sb.append("null");
    } else {
      sb.append(this.recommend_coupon);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
  }

  /**
   * Java serialization writes this struct in Thrift compact form through the object stream, and
   * any TException is rethrown wrapped in an IOException.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // Mirrors writeObject, so an object must be read back with the same compact protocol it was
      // written with.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

}
