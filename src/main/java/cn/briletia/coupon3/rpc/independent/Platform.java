package cn.briletia.coupon3.rpc.independent;

import org.apache.thrift.TEnum;

/**
 * The caller's platform, sent in PhoneInfo.
 */
public enum Platform implements TEnum {
  ANDROID(1);

  private final int value;

  private Platform(int value) {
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
  public static Platform findByValue(int value) { 
    switch (value) {
      case 1:
        return ANDROID;
      default:
        return null;
    }
  }
}
