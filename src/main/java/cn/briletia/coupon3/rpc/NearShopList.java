/*
 * Carries a Thrift struct with three fields: field 1 is a list of NearShop structs, and fields 2
 * (totalPage) and 3 (filterDistance) are 32-bit ints. read fills the fields from any TProtocol and
 * records which ints arrived, while write emits the list only when it is non-null but always emits
 * both ints. A shopList counts as set when it is non-null; each int's set state lives in a BitSet,
 * and every setter, unsetter, constructor and read must keep that BitSet in step with the values.
 * Java serialization goes through the same write and read over a compact protocol, and _Fields
 * lets generic code reach each field by wire id or by name.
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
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
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * The raw collections used below (new HashMap(), new ArrayList(), new EnumMap(...)) are what make
 * the rawtypes and unchecked suppressions necessary.
 */
@SuppressWarnings({"rawtypes", "serial", "unchecked"})
public class NearShopList implements TBase<NearShopList, NearShopList._Fields>, Serializable, Cloneable {
    // Each constant pairs a wire field id with its name; the ids must match the TField descriptors
    // and the case labels in read, or values land in the wrong field.
    public enum _Fields implements TFieldIdEnum {
        SHOP_LIST((short) 1, "shopList"),
        TOTAL_PAGE((short) 2, "totalPage"),
        FILTER_DISTANCE((short) 3, "filterDistance");

        /**
         * Filled once in the static block below from values(), so each lookup by name needs no
         * scan.
         */
        private static final Map<String, _Fields> byName;
        private final short _thriftId;
        private final String _fieldName;

        static {
            NearShopList._Fields[] _values = NearShopList._Fields.values();
            byName = new HashMap();
            int _length = _values.length;
            for (int _i = 0; _i < _length; _i++) {
                NearShopList._Fields field = _values[_i];
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Maps a wire id to its constant, e.g. 2 gives TOTAL_PAGE; any id outside 1 to 3 gives
         * null rather than an exception, which lets callers treat it as an unknown field.
         */
        public static NearShopList._Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return SHOP_LIST;
                case 2:
                    return TOTAL_PAGE;
                case 3:
                    return FILTER_DISTANCE;
                default:
                    return null;
            }
        }

        /**
         * Same lookup as findByThriftId but strict: an id of 7, for example, throws
         * IllegalArgumentException("Field 7 doesn't exist!").
         */
        public static NearShopList._Fields findByThriftIdOrThrow(int fieldId) {
            NearShopList._Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        /**
         * Exact, case-sensitive match on the names given to the constants, e.g. "totalPage"; an
         * unknown name yields null.
         */
        public static NearShopList._Fields findByName(String name) {
            return (NearShopList._Fields) byName.get(name);
        }

        private _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }

    // Built in the static block below and registered with FieldMetaData, so Thrift reflection can
    // find this class's field types; the map is wrapped read-only.
    public static final Map<NearShopList._Fields, FieldMetaData> metaDataMap;
    // Bit positions in __isset_bit_vector: bit 0 tracks totalPage and bit 1 tracks filterDistance.
    // The accessors below hard-code these same numbers, so both places must change together.
    private static final int __FILTERDISTANCE_ISSET_ID = 1;
    private static final int __TOTALPAGE_ISSET_ID = 0;
    private static final TStruct STRUCT_DESC = new TStruct("NearShopList");
    private static final TField FILTER_DISTANCE_FIELD_DESC = new TField("filterDistance", (byte) 8, (short) 3);
    private static final TField SHOP_LIST_FIELD_DESC = new TField("shopList", (byte) 15, (short) 1);
    private static final TField TOTAL_PAGE_FIELD_DESC = new TField("totalPage", (byte) 8, (short) 2);
    public int filterDistance;
    // Records only whether each of the two int fields was assigned; it does not apply to shopList,
    // whose set state is its non-nullness.
    private BitSet __isset_bit_vector;
    public List<NearShop> shopList;
    public int totalPage;

    static {
        // Requirement type 3 is Thrift's default requirement; the element type 15 with struct 12
        // describes a list of NearShop, and 8 marks an i32.
        Map<NearShopList._Fields, FieldMetaData> tmpMap = new EnumMap(NearShopList._Fields.class);
        tmpMap.put(NearShopList._Fields.SHOP_LIST, new FieldMetaData("shopList", (byte) 3, new ListMetaData((byte) 15, new StructMetaData((byte) 12, NearShop.class))));
        tmpMap.put(NearShopList._Fields.TOTAL_PAGE, new FieldMetaData("totalPage", (byte) 3, new FieldValueMetaData((byte) 8)));
        tmpMap.put(NearShopList._Fields.FILTER_DISTANCE, new FieldMetaData("filterDistance", (byte) 3, new FieldValueMetaData((byte) 8)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(NearShopList.class, metaDataMap);
    }

    public NearShopList() {
        this.__isset_bit_vector = new BitSet(2);
    }

    // Copies the set bits first and then the values. The list is rebuilt as a new ArrayList with
    // each element wrapped by new NearShop(element), so adding to or removing from the copy's list
    // never touches the original's.
    public NearShopList(NearShopList other) {
        this.__isset_bit_vector = new BitSet(2);
        this.__isset_bit_vector.clear();
        this.__isset_bit_vector.or(other.__isset_bit_vector);
        if (other.isSetShopList()) {
            List<NearShop> __this__shopList = new ArrayList();
            for (NearShop other_element : other.shopList) {
                __this__shopList.add(new NearShop(other_element));
            }
            this.shopList = __this__shopList;
        }
        this.totalPage = other.totalPage;
        this.filterDistance = other.filterDistance;
    }

    // Marks both ints as set, even when they are 0; the given list reference is stored as is, not
    // copied.
    public NearShopList(List<NearShop> shopList, int totalPage, int filterDistance) {
        this();
        this.shopList = shopList;
        this.totalPage = totalPage;
        setTotalPageIsSet(true);
        this.filterDistance = filterDistance;
        setFilterDistanceIsSet(true);
    }

    public NearShopList deepCopy() {
        return new NearShopList(this);
    }

    // Resets each field to the state of a new instance: a null list, both ints 0 and both set bits
    // cleared.
    public void clear() {
        this.shopList = null;
        setTotalPageIsSet(false);
        this.totalPage = 0;
        setFilterDistanceIsSet(false);
        this.filterDistance = 0;
    }

    // A null list reports size 0, so this cannot tell a null list from an empty one; use
    // isSetShopList for that.
    public int getShopListSize() {
        return this.shopList == null ? 0 : this.shopList.size();
    }

    // Returns null, not an empty iterator, when the list is null, so callers must check before
    // looping.
    public Iterator<NearShop> getShopListIterator() {
        return this.shopList == null ? null : this.shopList.iterator();
    }

    // Creates the list lazily, so the first add also makes isSetShopList true.
    public void addToShopList(NearShop elem) {
        if (this.shopList == null) {
            this.shopList = new ArrayList();
        }
        this.shopList.add(elem);
    }

    public List<NearShop> getShopList() {
        return this.shopList;
    }

    public NearShopList setShopList(List<NearShop> shopList) {
        this.shopList = shopList;
        return this;
    }

    public void unsetShopList() {
        this.shopList = null;
    }

    public boolean isSetShopList() {
        return this.shopList != null;
    }

    // Passing true changes nothing, because a list only becomes set by assigning a non-null value.
    public void setShopListIsSet(boolean value) {
        if (!value) {
            this.shopList = null;
        }
    }

    public int getTotalPage() {
        return this.totalPage;
    }

    public NearShopList setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        setTotalPageIsSet(true);
        return this;
    }

    // Clears only the flag and leaves the stored number in place; getTotalPage still returns the
    // old value.
    public void unsetTotalPage() {
        this.__isset_bit_vector.clear(0);
    }

    public boolean isSetTotalPage() {
        return this.__isset_bit_vector.get(0);
    }

    // Writes the flag alone, so calling it with true on a fresh instance marks 0 as an explicit
    // value.
    public void setTotalPageIsSet(boolean value) {
        this.__isset_bit_vector.set(0, value);
    }

    public int getFilterDistance() {
        return this.filterDistance;
    }

    public NearShopList setFilterDistance(int filterDistance) {
        this.filterDistance = filterDistance;
        setFilterDistanceIsSet(true);
        return this;
    }

    public void unsetFilterDistance() {
        this.__isset_bit_vector.clear(1);
    }

    public boolean isSetFilterDistance() {
        return this.__isset_bit_vector.get(1);
    }

    public void setFilterDistanceIsSet(boolean value) {
        this.__isset_bit_vector.set(1, value);
    }

    // A null value unsets the field. A non-null value must be a List for SHOP_LIST or an Integer
    // for the int fields, otherwise the cast throws ClassCastException.
    public void setFieldValue(NearShopList._Fields field, Object value) {
        switch (field) {
            case SHOP_LIST:
                if (value == null) {
                    unsetShopList();
                    return;
                } else {
                    setShopList((List) value);
                    return;
                }
            case TOTAL_PAGE:
                if (value == null) {
                    unsetTotalPage();
                    return;
                } else {
                    setTotalPage(((Integer) value).intValue());
                    return;
                }
            case FILTER_DISTANCE:
                if (value == null) {
                    unsetFilterDistance();
                    return;
                } else {
                    setFilterDistance(((Integer) value).intValue());
                    return;
                }
            default:
                return;
        }
    }

    // Ints are returned boxed whether or not they are set, so an unset totalPage comes back as 0.
    public Object getFieldValue(NearShopList._Fields field) {
        switch (field) {
            case SHOP_LIST:
                return getShopList();
            case TOTAL_PAGE:
                return Integer.valueOf(getTotalPage());
            case FILTER_DISTANCE:
                return Integer.valueOf(getFilterDistance());
            default:
                throw new IllegalStateException();
        }
    }

    // A null field is rejected up front; without this check the switch would fail with a
    // NullPointerException instead.
    public boolean isSet(NearShopList._Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case SHOP_LIST:
                return isSetShopList();
            case TOTAL_PAGE:
                return isSetTotalPage();
            case FILTER_DISTANCE:
                return isSetFilterDistance();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean equals(Object that) {
        if ((that == null) || (!(that instanceof NearShopList))) {
            return false;
        }
        return equals((NearShopList) that);
    }

    // The lists match when both are null, or when both are non-null and List.equals holds. The
    // ints are compared by value alone, ignoring their set bits.
    public boolean equals(NearShopList that) {
        boolean this_present_shopList;
        boolean that_present_shopList;
        if (that == null) {
            return false;
        }
        this_present_shopList = isSetShopList();
        that_present_shopList = that.isSetShopList();
        // Fails only when exactly one side has a list, or when both do and their contents differ.
        if (((this_present_shopList) || (that_present_shopList)) && ((!this_present_shopList) || (!that_present_shopList) || (!this.shopList.equals(that.shopList)))) {
            return false;
        }
        // Both presence flags are fixed at true, so this check reduces to comparing totalPage
        // values; the filterDistance check below works the same way.
        boolean this_present_totalPage = true;
        boolean that_present_totalPage = true;
        if (((this_present_totalPage) || (that_present_totalPage)) && ((!this_present_totalPage) || (!that_present_totalPage) || (this.totalPage != that.totalPage))) {
            return false;
        }
        boolean this_present_filterDistance = true;
        boolean that_present_filterDistance = true;
        return (!this_present_filterDistance) && (!that_present_filterDistance) || ((this_present_filterDistance) && (that_present_filterDistance) && (this.filterDistance == that.filterDistance));
    }

    // A constant result agrees with equals for any two instances, since equal objects get equal
    // hash codes, but it puts every instance in the same hash bucket.
    public int hashCode() {
        return 0;
    }

    // Orders field by field in wire-id order and stops at the first difference; within a field an
    // unset value sorts before a set one, because false compares below true.
    public int compareTo(NearShopList other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;
        NearShopList typedOther = other;
        // Example: if this list is null and the other's is not, the result is -1 before any
        // element comparison.
        lastComparison = Boolean.valueOf(isSetShopList()).compareTo(Boolean.valueOf(typedOther.isSetShopList()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetShopList()) {
            lastComparison = TBaseHelper.compareTo(this.shopList, typedOther.shopList);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetTotalPage()).compareTo(Boolean.valueOf(typedOther.isSetTotalPage()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTotalPage()) {
            lastComparison = TBaseHelper.compareTo(this.totalPage, typedOther.totalPage);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFilterDistance()).compareTo(Boolean.valueOf(typedOther.isSetFilterDistance()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFilterDistance()) {
            lastComparison = TBaseHelper.compareTo(this.filterDistance, typedOther.filterDistance);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public NearShopList._Fields fieldForId(int fieldId) {
        return NearShopList._Fields.findByThriftId(fieldId);
    }

    // Fields may arrive in any order. Each is matched by id and then checked for the expected wire
    // type, and a field that is missing from the input keeps whatever value this instance already
    // held.
    public void read(TProtocol iprot)
            throws TException {
        TField field;
        iprot.readStructBegin();
        for (; ; ) {
            field = iprot.readFieldBegin();
            // Type 0 is the stop marker that ends a struct's field list.
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
                case 1:
                    if (field.type == 15) {
                        TList _list0 = iprot.readListBegin();
                        // The list is replaced, not appended to, and is pre-sized from the count
                        // in the list header.
                        this.shopList = new ArrayList(_list0.size);
                        for (int _i1 = 0; _i1 < _list0.size; _i1++) {
                            NearShop _elem2 = new NearShop();
                            _elem2.read(iprot);
                            this.shopList.add(_elem2);
                        }
                        iprot.readListEnd();
                    } else {
                        // A known id with an unexpected wire type is read past and dropped, so the
                        // stream stays aligned for the next field.
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == 8) {
                        this.totalPage = iprot.readI32();
                        setTotalPageIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 3:
                    if (field.type == 8) {
                        this.filterDistance = iprot.readI32();
                        setFilterDistanceIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                default:
                    // Unknown field ids are skipped, so input carrying extra fields still reads.
                    TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        validate();
    }

    // The list is written only when non-null, but both ints are always written, so after a write
    // and read both set bits come back true.
    public void write(TProtocol oprot)
            throws TException {
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        if (this.shopList != null) {
            oprot.writeFieldBegin(SHOP_LIST_FIELD_DESC);
            // Element type 12 is struct; the size in the header must equal the number of elements
            // written after it.
            oprot.writeListBegin(new TList((byte) 12, this.shopList.size()));
            for (NearShop _iter3 : this.shopList) {
                _iter3.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(TOTAL_PAGE_FIELD_DESC);
        oprot.writeI32(this.totalPage);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(FILTER_DISTANCE_FIELD_DESC);
        oprot.writeI32(this.filterDistance);
        oprot.writeFieldEnd();
        // The stop marker is what makes read's loop end.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    // Prints all three fields in wire order, with "null" for a missing list; the int values appear
    // even when unset.
    public String toString() {
        StringBuilder sb = new StringBuilder("NearShopList(");
        boolean first = true;

        sb.append("shopList:");
        if (this.shopList == null) {
            sb.append("null");
        } else {
            sb.append(this.shopList);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("totalPage:");
        sb.append(this.totalPage);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("filterDistance:");
        sb.append(this.filterDistance);
        first = false;
        sb.append(")");
        return sb.toString();
    }

    public void validate()
            throws TException {
    }

    // Java serialization routes through the Thrift write over a compact protocol, and a TException
    // is rethrown wrapped in IOException.
    private void writeObject(ObjectOutputStream out)
            throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        try {
            // Java deserialization does not run this class's constructors, so the set-bit BitSet
            // must be created here before read sets bits in it; BitSet grows as needed, so bit 1
            // still fits.
            this.__isset_bit_vector = new BitSet(1);
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }
}
