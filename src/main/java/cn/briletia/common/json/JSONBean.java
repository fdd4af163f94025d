package cn.briletia.common.json;

import java.io.Serializable;

/**
 * A bean that JSONUtils fills from a JSON object, one field per key of the same name.
 */
public interface JSONBean extends Serializable {
}
