package model.remote;

import g1.m_2;

import java.util.Arrays;
import java.util.EnumMap;

import ge.a_2;
import o7.i_2;

/**
 * Base class for remote model
 */

public abstract class RemoteModel {
    static {
        new EnumMap<>(a_2.class);
        new EnumMap<>(a_2.class);
    }

    @Override
    public int hashCode() {
        // Three nulls always give Arrays.hashCode 29791 (1 becomes 31, 961, 29791), so every
        // instance shares one hash.
        return Arrays.hashCode(new Object[]{null, null, null});
    }

    @Override
    public boolean equals(Object object) {
        // The same instance is always equal; anything that is not a RemoteModel never is.
        if (object == this) {
            return true;
        }

        if (!(object instanceof RemoteModel)) {
            return false;
        }

        return i_2.a(null, null)
                && i_2.a(null, null)
                && i_2.a(null, null);
    }

    @Override
    public String toString() {
        m_2 helper = new m_2("RemoteModel", 6);
        helper.A("modelName", null);
        helper.A("baseModel", null);
        helper.A("modelType", null);
        return helper.toString();
    }
}
