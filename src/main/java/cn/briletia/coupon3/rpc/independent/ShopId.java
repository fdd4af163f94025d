package cn.briletia.coupon3.rpc.independent;

import org.apache.thrift.TEnum;

/**
 * The brand whose coupons and shops are asked for.
 */
public enum ShopId implements TEnum {
  KFC(1);

  private final int value;

  private ShopId(int value) {
    this.value = value;
  }

  /**
   * Get the integer value of this enum value, as defined in the Thrift IDL.
   */
  public int getValue() {
    return value;
  }

  /**
   * Find a the enum type by its integer value, as defined in the Thrift IDL.
   * @return null if the value is not found.
   */
  public static ShopId findByValue(int value) { 
    switch (value) {
      case 1:
        return KFC;
      default:
        return null;
    }
  }
}
