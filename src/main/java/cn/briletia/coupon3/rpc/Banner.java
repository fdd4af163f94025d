/*
 * Holds one banner record as a Thrift struct with eight numbered fields and moves it to and from a
 * Thrift protocol stream. The six primitive fields record whether they were assigned in bits of
 * one shared BitSet. The two string fields count as set whenever they are non-null. The
 * constructors, the typed setters, the generic setFieldValue and read all update that presence
 * state, while isSet, compareTo and write consult it or the null checks. The nested _Fields enum
 * maps numeric ids and wire names to constants for the generic accessors and the metadata map, and
 * Java serialization is routed through read and write using the compact protocol.
 */
package cn.briletia.coupon3.rpc;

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
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TIOStreamTransport;

public class Banner implements TBase<Banner, Banner._Fields>, java.io.Serializable, Cloneable {
    /**
     * Struct name handed to writeStructBegin at the start of every write.
     */
    private static final TStruct STRUCT_DESC = new TStruct("Banner");

    /**
     * Each descriptor pairs a wire name, a wire type and a field id; the ids 1 to 8 must stay in
     * step with the cases in read, with findByThriftId and with the _Fields constants.
     */
    private static final TField ID_FIELD_DESC = new TField("id",
            TType.I32, (short)1);
    private static final TField PIC_URL_FIELD_DESC = new TField("pic_url",
            TType.STRING, (short)2);
    private static final TField JUMP_URL_FIELD_DESC = new TField("jump_url",
            TType.STRING, (short)3);
    private static final TField BANNER_TYPE_FIELD_DESC = new TField("banner_type",
            TType.I32, (short)4);
    private static final TField START_DATE_FIELD_DESC = new TField("start_date",
            TType.I64, (short)5);
    private static final TField END_DATE_FIELD_DESC = new TField("end_date",
            TType.I64, (short)6);
    private static final TField FLAG_ALWAYS_SHOW_FIELD_DESC = new TField("flag_always_show",
            TType.BOOL, (short)7);
    private static final TField FLAG_SHOW_IN_APP_FIELD_DESC = new TField("flag_show_in_app",
            TType.BOOL, (short)8);

    /**
     * These fields are public and can be assigned directly, but a direct assignment to a primitive
     * does not touch its presence bit, so isSet and compareTo still report it as unset until the
     * matching setXIsSet(true) or typed setter is called.
     */
    public int id;
    /**
     * The string fields have no presence bit; a null value is what marks them as unset.
     */
    public String pic_url;
    public String jump_url;
    public int banner_type;
    public long start_date;
    public long end_date;
    public boolean flag_always_show;
    public boolean flag_show_in_app;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements TFieldIdEnum {
        /**
         * Each constant carries the numeric id used on the wire and the wire name used by
         * findByName; both must match the TField descriptors above.
         */
        ID((short)1, "id"),
        PIC_URL((short)2, "pic_url"),
        JUMP_URL((short)3, "jump_url"),
        BANNER_TYPE((short)4, "banner_type"),
        START_DATE((short)5, "start_date"),
        END_DATE((short)6, "end_date"),
        FLAG_ALWAYS_SHOW((short)7, "flag_always_show"),
        FLAG_SHOW_IN_APP((short)8, "flag_show_in_app");

        /**
         * Filled once by the static block below and only read afterwards; keys are the exact,
         * case-sensitive wire names.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

        static {
            // Every constant has a distinct name, so each put adds a new key and none overwrites
            // another.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, or null if its not found.
         */
        public static _Fields findByThriftId(int fieldId) {
            // Maps a wire id straight to its constant, for example 5 gives START_DATE, while 0, 9
            // or any negative id falls to the default and yields null.
            switch(fieldId) {
                case 1: // ID
                    return ID;
                case 2: // PIC_URL
                    return PIC_URL;
                case 3: // JUMP_URL
                    return JUMP_URL;
                case 4: // BANNER_TYPE
                    return BANNER_TYPE;
                case 5: // START_DATE
                    return START_DATE;
                case 6: // END_DATE
                    return END_DATE;
                case 7: // FLAG_ALWAYS_SHOW
                    return FLAG_ALWAYS_SHOW;
                case 8: // FLAG_SHOW_IN_APP
                    return FLAG_SHOW_IN_APP;
                default:
                    return null;
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, throwing an exception
         * if it is not found.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            // Reuses the lenient lookup and turns its null result into an exception, so
            // findByThriftIdOrThrow(9) fails with a message naming field 9.
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Find the _Fields constant that matches name, or null if its not found.
         */
        public static _Fields findByName(String name) {
            // Exact lookup in the name map: "pic_url" gives PIC_URL, while "picUrl" or "PIC_URL"
            // gives null.
            return byName.get(name);
        }

        /**
         * Short id as written on the wire and reported by getThriftFieldId.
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
     * Bit indexes 0 to 5 cover only the primitive fields; pic_url and jump_url have no index
     * because their presence is their non-null value.
     */
    private static final int __BANNER_TYPE_ISSET_ID = 1;
    private static final int __START_DATE_ISSET_ID = 2;
    private static final int __END_DATE_ISSET_ID = 3;
    private static final int __FLAG_ALWAYS_SHOW_ISSET_ID = 4;
    private static final int __FLAG_SHOW_IN_APP_ISSET_ID = 5;
    /**
     * One bit per primitive field; all start clear, so a new instance reports every primitive as
     * unset even though its value is zero or false.
     */
    private BitSet __isset_bit_vector = new BitSet(6);

    public static final Map<_Fields, FieldMetaData> metaDataMap;
    static {
        // An EnumMap keyed by _Fields keeps entries in declaration order, which is also id order.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        // Every field uses the DEFAULT requirement, which is why validate has nothing to check.
        tmpMap.put(_Fields.ID, new FieldMetaData("id", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.PIC_URL, new FieldMetaData("pic_url", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.JUMP_URL, new FieldMetaData("jump_url", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.BANNER_TYPE, new FieldMetaData("banner_type", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.START_DATE, new FieldMetaData("start_date", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.I64)));
        tmpMap.put(_Fields.END_DATE, new FieldMetaData("end_date", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.I64)));
        tmpMap.put(_Fields.FLAG_ALWAYS_SHOW, new FieldMetaData("flag_always_show", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.BOOL)));
        tmpMap.put(_Fields.FLAG_SHOW_IN_APP, new FieldMetaData("flag_show_in_app", TFieldRequirementType.DEFAULT,
                new FieldValueMetaData(TType.BOOL)));
        // Wrapped unmodifiable so callers of the public map cannot add or remove entries.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map under this class with the Thrift library so field metadata can be
        // looked up by class.
        FieldMetaData.addStructMetaDataMap(Banner.class, metaDataMap);
    }

    /**
     * Leaves every presence bit clear, both strings null and every primitive at zero or false.
     */
    public Banner() {
    }

    public Banner(
            final int id,
            final String pic_url,
            final String jump_url,
            final int banner_type,
            final long start_date,
            final long end_date,
            final boolean flag_always_show,
            final boolean flag_show_in_app)
    {
        this();
        // Each primitive assignment is paired with its setXIsSet(true) call, so an instance built
        // here reports all six primitives as set.
        this.id = id;
        setIdIsSet(true);
        // The strings get no presence call; passing null here leaves that field unset, and write
        // will then leave it out.
        this.pic_url = pic_url;
        this.jump_url = jump_url;
        this.banner_type = banner_type;
        setBanner_typeIsSet(true);
        this.start_date = start_date;
        setStart_dateIsSet(true);
        this.end_date = end_date;
        setEnd_dateIsSet(true);
        this.flag_always_show = flag_always_show;
        setFlag_always_showIsSet(true);
        this.flag_show_in_app = flag_show_in_app;
        setFlag_show_in_appIsSet(true);
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public Banner(Banner other) {
        // Clearing and then OR-ing copies the other instance's presence bits exactly, so the copy
        // gives the same isSet answers as the source.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        // Primitives are copied whether or not their bit is set, so an unset field carries its
        // stale value across as well.
        this.id = other.id;
        // Only a non-null string is copied; when the source is unset the copy's field stays at its
        // default null, which keeps it unset too.
        if (other.isSetPic_url()) {
            this.pic_url = other.pic_url;
        }
        if (other.isSetJump_url()) {
            this.jump_url = other.jump_url;
        }
        this.banner_type = other.banner_type;
        this.start_date = other.start_date;
        this.end_date = other.end_date;
        this.flag_always_show = other.flag_always_show;
        this.flag_show_in_app = other.flag_show_in_app;
    }

    public Banner deepCopy() {
        // Delegates to the copying constructor, so the result has the same values and presence
        // state as this instance.
        return new Banner(this);
    }

    @Override
    public void clear() {
        // Resets each primitive to zero or false and clears its bit, and nulls both strings,
        // giving the same state as the no-argument constructor.
        setIdIsSet(false);
        this.id = 0;
        this.pic_url = null;
        this.jump_url = null;
        setBanner_typeIsSet(false);
        this.banner_type = 0;
        setStart_dateIsSet(false);
        this.start_date = 0;
        setEnd_dateIsSet(false);
        this.end_date = 0;
        setFlag_always_showIsSet(false);
        this.flag_always_show = false;
        setFlag_show_in_appIsSet(false);
        this.flag_show_in_app = false;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Returns this so calls can be chained, as in new Banner().setId(7).setBanner_type(2), which
     * leaves both fields set.
     */
    public Banner setId(int id) {
        this.id = id;
        setIdIsSet(true);
        return this;
    }

    public void unsetId() {
        // Only the presence bit is cleared; the stored value stays, so getId still returns it and
        // write still sends it.
        __isset_bit_vector.clear(__ID_ISSET_ID);
    }

    /** Returns true if field id is set (has been assigned a value) and false otherwise */
    public boolean isSetId() {
        return __isset_bit_vector.get(__ID_ISSET_ID);
    }

    public void setIdIsSet(boolean value) {
        __isset_bit_vector.set(__ID_ISSET_ID, value);
    }

    public String getPic_url() {
        return this.pic_url;
    }

    public Banner setPic_url(String pic_url) {
        this.pic_url = pic_url;
        return this;
    }

    public void unsetPic_url() {
        // Nulling the string is the whole unset operation, since null is how its absence is
        // tracked.
        this.pic_url = null;
    }

    /** Returns true if field pic_url is set (has been assigned a value) and false otherwise */
    public boolean isSetPic_url() {
        return this.pic_url != null;
    }

    public void setPic_urlIsSet(boolean value) {
        // Passing true has no effect here, because a string only becomes set by assigning a
        // non-null value.
        if (!value) {
            this.pic_url = null;
        }
    }

    public String getJump_url() {
        return this.jump_url;
    }

    public Banner setJump_url(String jump_url) {
        this.jump_url = jump_url;
        return this;
    }

    public void unsetJump_url() {
        this.jump_url = null;
    }

    /** Returns true if field jump_url is set (has been assigned a value) and false otherwise */
    public boolean isSetJump_url() {
        return this.jump_url != null;
    }

    public void setJump_urlIsSet(boolean value) {
        if (!value) {
            this.jump_url = null;
        }
    }

    public int getBanner_type() {
        return this.banner_type;
    }

    /**
     * Like the other primitive setters, it stores the value and marks its bit in one step.
     */
    public Banner setBanner_type(int banner_type) {
        this.banner_type = banner_type;
        setBanner_typeIsSet(true);
        return this;
    }

    public void unsetBanner_type() {
        // Leaves banner_type's value unchanged; only isSet and compareTo notice the cleared bit.
        __isset_bit_vector.clear(__BANNER_TYPE_ISSET_ID);
    }

    /** Returns true if field banner_type is set (has been assigned a value) and false otherwise */
    public boolean isSetBanner_type() {
        return __isset_bit_vector.get(__BANNER_TYPE_ISSET_ID);
    }

    public void setBanner_typeIsSet(boolean value) {
        __isset_bit_vector.set(__BANNER_TYPE_ISSET_ID, value);
    }

    public long getStart_date() {
        return this.start_date;
    }

    /**
     * start_date and end_date are plain longs with no range or ordering check between them.
     */
    public Banner setStart_date(long start_date) {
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

    public Banner setEnd_date(long end_date) {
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
     * Boolean fields use an is-prefixed getter; the value is false until assigned, and its
     * presence is tracked separately in the bit vector.
     */
    public boolean isFlag_always_show() {
        return this.flag_always_show;
    }

    public Banner setFlag_always_show(boolean flag_always_show) {
        this.flag_always_show = flag_always_show;
        setFlag_always_showIsSet(true);
        return this;
    }

    public void unsetFlag_always_show() {
        __isset_bit_vector.clear(__FLAG_ALWAYS_SHOW_ISSET_ID);
    }

    /** Returns true if field flag_always_show is set (has been assigned a value) and false otherwise */
    public boolean isSetFlag_always_show() {
        return __isset_bit_vector.get(__FLAG_ALWAYS_SHOW_ISSET_ID);
    }

    public void setFlag_always_showIsSet(boolean value) {
        __isset_bit_vector.set(__FLAG_ALWAYS_SHOW_ISSET_ID, value);
    }

    public boolean isFlag_show_in_app() {
        return this.flag_show_in_app;
    }

    /**
     * Setting false still marks the field as set, so setFlag_show_in_app(false) differs from never
     * calling it as far as isSet and compareTo are concerned.
     */
    public Banner setFlag_show_in_app(boolean flag_show_in_app) {
        this.flag_show_in_app = flag_show_in_app;
        setFlag_show_in_appIsSet(true);
        return this;
    }

    public void unsetFlag_show_in_app() {
        __isset_bit_vector.clear(__FLAG_SHOW_IN_APP_ISSET_ID);
    }

    /** Returns true if field flag_show_in_app is set (has been assigned a value) and false otherwise */
    public boolean isSetFlag_show_in_app() {
        return __isset_bit_vector.get(__FLAG_SHOW_IN_APP_ISSET_ID);
    }

    public void setFlag_show_in_appIsSet(boolean value) {
        __isset_bit_vector.set(__FLAG_SHOW_IN_APP_ISSET_ID, value);
    }

    /**
     * Generic setter keyed by _Fields: a null value unsets the field, and any other value is cast
     * to that field's boxed type and passed to its typed setter.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case ID:
                if (value == null) {
                    unsetId();
                } else {
                    // The cast and unboxing expect an Integer; passing a Long or a String here
                    // throws ClassCastException, and no presence bit changes.
                    setId((Integer)value);
                }
                break;

            case PIC_URL:
                if (value == null) {
                    unsetPic_url();
                } else {
                    setPic_url((String)value);
                }
                break;

            case JUMP_URL:
                if (value == null) {
                    unsetJump_url();
                } else {
                    setJump_url((String)value);
                }
                break;

            case BANNER_TYPE:
                if (value == null) {
                    unsetBanner_type();
                } else {
                    setBanner_type((Integer)value);
                }
                break;

            case START_DATE:
                if (value == null) {
                    unsetStart_date();
                } else {
                    // START_DATE and END_DATE need a Long; an Integer value fails the cast rather
                    // than widening.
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

            case FLAG_ALWAYS_SHOW:
                if (value == null) {
                    unsetFlag_always_show();
                } else {
                    setFlag_always_show((Boolean)value);
                }
                break;

            case FLAG_SHOW_IN_APP:
                if (value == null) {
                    unsetFlag_show_in_app();
                } else {
                    setFlag_show_in_app((Boolean)value);
                }
                break;

        }
    }

    /**
     * Generic getter that boxes primitives; it returns the stored value even when the field is
     * unset, so an unset id comes back as 0, not null.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case ID:
                // A null field makes the switch throw NullPointerException before any case is
                // reached.
                return Integer.valueOf(getId());

            case PIC_URL:
                return getPic_url();

            case JUMP_URL:
                return getJump_url();

            case BANNER_TYPE:
                return Integer.valueOf(getBanner_type());

            case START_DATE:
                return Long.valueOf(getStart_date());

            case END_DATE:
                return Long.valueOf(getEnd_date());

            case FLAG_ALWAYS_SHOW:
                return Boolean.valueOf(isFlag_always_show());

            case FLAG_SHOW_IN_APP:
                return Boolean.valueOf(isFlag_show_in_app());

        }
        // Every current constant returns above, so this throw is reached only if a constant is
        // added to _Fields without a matching case.
        throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
        // Null is rejected with IllegalArgumentException here, unlike getFieldValue, where a null
        // field fails in the switch itself.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
            case ID:
                return isSetId();
            case PIC_URL:
                return isSetPic_url();
            case JUMP_URL:
                return isSetJump_url();
            case BANNER_TYPE:
                return isSetBanner_type();
            case START_DATE:
                return isSetStart_date();
            case END_DATE:
                return isSetEnd_date();
            case FLAG_ALWAYS_SHOW:
                return isSetFlag_always_show();
            case FLAG_SHOW_IN_APP:
                return isSetFlag_show_in_app();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        // Routes to the typed overload only for Banner instances; any other type, or null, is
        // unequal.
        if (that == null)
            return false;
        if (that instanceof Banner)
            return this.equals((Banner)that);
        return false;
    }

    public boolean equals(Banner that) {
        if (that == null)
            return false;

        // Both present flags are constant true, so ids are always compared by value and the
        // presence bits play no part in equality.
        boolean this_present_id = true;
        boolean that_present_id = true;
        if (this_present_id || that_present_id) {
            if (!(this_present_id && that_present_id))
                return false;
            if (this.id != that.id)
                return false;
        }

        // Strings count as present only when non-null: two nulls match, one null against a value
        // does not, and two values must be equal by String.equals.
        boolean this_present_pic_url = true && this.isSetPic_url();
        boolean that_present_pic_url = true && that.isSetPic_url();
        if (this_present_pic_url || that_present_pic_url) {
            if (!(this_present_pic_url && that_present_pic_url))
                return false;
            // Both strings are non-null here because both present flags were true to get this far.
            if (!this.pic_url.equals(that.pic_url))
                return false;
        }

        boolean this_present_jump_url = true && this.isSetJump_url();
        boolean that_present_jump_url = true && that.isSetJump_url();
        if (this_present_jump_url || that_present_jump_url) {
            if (!(this_present_jump_url && that_present_jump_url))
                return false;
            if (!this.jump_url.equals(that.jump_url))
                return false;
        }

        // Same pattern as id: the value is compared directly whatever its presence bit says.
        boolean this_present_banner_type = true;
        boolean that_present_banner_type = true;
        if (this_present_banner_type || that_present_banner_type) {
            if (!(this_present_banner_type && that_present_banner_type))
                return false;
            if (this.banner_type != that.banner_type)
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

        // A flag set to false and one never assigned both hold false, so they compare equal here
        // even though isSet would tell them apart.
        boolean this_present_flag_always_show = true;
        boolean that_present_flag_always_show = true;
        if (this_present_flag_always_show || that_present_flag_always_show) {
            if (!(this_present_flag_always_show && that_present_flag_always_show))
                return false;
            if (this.flag_always_show != that.flag_always_show)
                return false;
        }

        boolean this_present_flag_show_in_app = true;
        boolean that_present_flag_show_in_app = true;
        if (this_present_flag_show_in_app || that_present_flag_show_in_app) {
            if (!(this_present_flag_show_in_app && that_present_flag_show_in_app))
                return false;
            if (this.flag_show_in_app != that.flag_show_in_app)
                return false;
        }

        // Reached only when all eight fields matched under the rules above.
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Orders instances field by field in id order, stopping at the first difference; a null other
     * throws NullPointerException at getClass.
     */
    public int compareTo(Banner other) {
        // An instance of a different class is ordered by comparing the two class names as strings.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        Banner typedOther = (Banner)other;

        // Presence is compared before value; an unset field sorts first, since Boolean false
        // compares below true, so an instance without id precedes one with id.
        lastComparison = Boolean.valueOf(isSetId()).compareTo(typedOther.isSetId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Values are only compared when both sides are set, because the presence check above
        // already returned if they differed.
        if (isSetId()) {
            // If the ids differ, that result decides the whole order and no later field is looked
            // at.
            lastComparison = TBaseHelper.compareTo(this.id, typedOther.id);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // String presence here is null-ness, so a null pic_url sorts before any non-null one.
        lastComparison = Boolean.valueOf(isSetPic_url()).compareTo(typedOther.isSetPic_url());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPic_url()) {
            lastComparison = TBaseHelper.compareTo(this.pic_url, typedOther.pic_url);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetJump_url()).compareTo(typedOther.isSetJump_url());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetJump_url()) {
            lastComparison = TBaseHelper.compareTo(this.jump_url, typedOther.jump_url);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetBanner_type()).compareTo(typedOther.isSetBanner_type());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetBanner_type()) {
            lastComparison = TBaseHelper.compareTo(this.banner_type, typedOther.banner_type);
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
        lastComparison = Boolean.valueOf(isSetFlag_always_show()).compareTo(typedOther.isSetFlag_always_show());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFlag_always_show()) {
            lastComparison = TBaseHelper.compareTo(this.flag_always_show, typedOther.flag_always_show);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFlag_show_in_app()).compareTo(typedOther.isSetFlag_show_in_app());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFlag_show_in_app()) {
            lastComparison = TBaseHelper.compareTo(this.flag_show_in_app, typedOther.flag_show_in_app);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Zero means every field has the same presence state and, where set, the same value.
        return 0;
    }

    public _Fields fieldForId(int fieldId) {
        // Delegates to the enum's lenient lookup, so an unknown id yields null instead of an
        // exception.
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Fills this instance from a protocol stream; it does not clear first, so fields that are
     * absent from the input keep whatever values and presence bits they already had.
     */
    public void read(TProtocol iprot) throws TException {
        TField field;
        iprot.readStructBegin();
        while (true)
        {
            // Fields may arrive in any order; the loop handles each one on its own until the STOP
            // marker ends the struct.
            field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            switch (field.id) {
                case 1: // ID
                    // A field whose id matches but whose wire type does not is skipped, so the
                    // reader stays in step with the stream and this field keeps its previous value
                    // and bit.
                    if (field.type == TType.I32) {
                        this.id = iprot.readI32();
                        // Reading a value marks the field as set, so a decoded id of 0 is still
                        // distinguishable from an absent one.
                        setIdIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2: // PIC_URL
                    if (field.type == TType.STRING) {
                        // No bit to set for strings; a non-null result is enough to mark pic_url
                        // as present.
                        this.pic_url = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 3: // JUMP_URL
                    if (field.type == TType.STRING) {
                        this.jump_url = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 4: // BANNER_TYPE
                    if (field.type == TType.I32) {
                        this.banner_type = iprot.readI32();
                        setBanner_typeIsSet(true);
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
                case 7: // FLAG_ALWAYS_SHOW
                    if (field.type == TType.BOOL) {
                        this.flag_always_show = iprot.readBool();
                        setFlag_always_showIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 8: // FLAG_SHOW_IN_APP
                    if (field.type == TType.BOOL) {
                        this.flag_show_in_app = iprot.readBool();
                        setFlag_show_in_appIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                default:
                    // Ids this struct does not know are skipped whole, so input carrying extra
                    // fields still parses.
                    TProtocolUtil.skip(iprot, field.type);
            }
            // Closes the field before the next readFieldBegin; it runs for skipped fields too.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        // Runs after the struct end is consumed; with no required fields it never throws.
        validate();
    }

    public void write(TProtocol oprot) throws TException {
        // Called before anything is written; since it has no checks, write never fails at this
        // step.
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        // id is written even when its presence bit is clear, so a reader always receives a value
        // for it, 0 if it was never assigned.
        oprot.writeFieldBegin(ID_FIELD_DESC);
        oprot.writeI32(this.id);
        oprot.writeFieldEnd();
        // The strings are the only fields that can be left out: a null string writes nothing, and
        // a reader then leaves its own field untouched.
        if (this.pic_url != null) {
            oprot.writeFieldBegin(PIC_URL_FIELD_DESC);
            oprot.writeString(this.pic_url);
            oprot.writeFieldEnd();
        }
        if (this.jump_url != null) {
            oprot.writeFieldBegin(JUMP_URL_FIELD_DESC);
            oprot.writeString(this.jump_url);
            oprot.writeFieldEnd();
        }
        // banner_type, the dates and both flags follow the same rule as id and are written whether
        // or not they were set.
        oprot.writeFieldBegin(BANNER_TYPE_FIELD_DESC);
        oprot.writeI32(this.banner_type);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(START_DATE_FIELD_DESC);
        oprot.writeI64(this.start_date);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(END_DATE_FIELD_DESC);
        oprot.writeI64(this.end_date);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(FLAG_ALWAYS_SHOW_FIELD_DESC);
        oprot.writeBool(this.flag_always_show);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(FLAG_SHOW_IN_APP_FIELD_DESC);
        oprot.writeBool(this.flag_show_in_app);
        oprot.writeFieldEnd();
        // The stop marker is what ends the read loop on the receiving side; without it a reader
        // would keep looking for fields.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // Produces text such as Banner(id:3, pic_url:null, jump_url:x, banner_type:1,
        // start_date:0, end_date:0, flag_always_show:false, flag_show_in_app:true), with strings
        // unquoted.
        StringBuilder sb = new StringBuilder("Banner(");
        boolean first = true;

        sb.append("id:");
        sb.append(this.id);
        // first becomes false after the first field, so every later field is preceded by a comma
        // and a space.
        first = false;
        if (!first) sb.append(", ");
        sb.append("pic_url:");
        // A null string prints as the word null, which matches how unset strings are stored.
        if (this.pic_url == null) {
            sb.append("null");
        } else {
            sb.append(this.pic_url);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("jump_url:");
        if (this.jump_url == null) {
            sb.append("null");
        } else {
            sb.append(this.jump_url);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("banner_type:");
        sb.append(this.banner_type);
        first = false;
        if (!first) sb.append(", ");
        sb.append("start_date:");
        sb.append(this.start_date);
        first = false;
        if (!first) sb.append(", ");
        sb.append("end_date:");
        sb.append(this.end_date);
        first = false;
        if (!first) sb.append(", ");
        sb.append("flag_always_show:");
        sb.append(this.flag_always_show);
        first = false;
        if (!first) sb.append(", ");
        sb.append("flag_show_in_app:");
        sb.append(this.flag_show_in_app);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Called from both read and write; it has no checks, because every field uses the DEFAULT
     * requirement.
     */
    public void validate() throws TException {
        // check for required fields
    }

    /**
     * Replaces default Java serialization: the object's state goes out as compact-protocol Thrift
     * bytes, and any TException is rethrown as an IOException with it as the cause.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new java.io.IOException(te);
        }
    }

    /**
     * Counterpart of writeObject: it decodes the compact Thrift bytes into this instance and wraps
     * any TException in an IOException.
     */
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        try {
            // Java deserialization doesn't run field initializers, so the bit vector is created here.
            __isset_bit_vector = new BitSet(1);
            // BitSet grows as bits are set, so the initial size of 1 still holds all six presence
            // bits once read marks them.
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new java.io.IOException(te);
        }
    }

}
