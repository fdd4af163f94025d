package cn.briletia.common.json;

/**
 * A bean that JSONUtils fills from a JSON array: each element is read into getGenericClass() and
 * handed to add().
 */
public interface JSONArrayBean<T extends JSONBean> extends JSONBean {
    Class getGenericClass();

    boolean add(T object);

    T get(int i);
}
