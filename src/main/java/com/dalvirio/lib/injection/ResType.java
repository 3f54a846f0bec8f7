package com.dalvirio.lib.injection;

/**
 * Kind of resource a {@link com.dalvirio.lib.annotation.ResInject} field takes.
 */
public enum ResType {
    /**
     * Inside this enum, String, Integer and Boolean as expressions mean these constants, not the
     * java.lang types.
     */
    String,
    StringArray,
    Color,
    Dimension,
    Drawable,
    Integer,
    Boolean
}
