package com.bravanex.sdk;

public interface ActivityFinisher {
    void finishActivity();
}
