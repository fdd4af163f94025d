package cn.briletia.common.global;

/**
 * Base of an app's process-wide configuration holder.
 */
public abstract class GlobalConfigs {
}
