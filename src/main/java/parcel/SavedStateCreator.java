/*
 * Parcelable creator that rebuilds SheetSavedState from a Parcel. Every kind reaches the same
 * constructor, and the overload without a loader passes a null loader, so both paths read the
 * parcel the same way.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.sheet.behavior.SheetSavedState;

/**
 * CREATOR of the sheet's saved state (kind 4): reads it back from a Parcel, with or without a
 * ClassLoader.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<SheetSavedState> {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final SheetSavedState createFromParcel(Parcel parcel, ClassLoader loader) {
        switch (kind) {
            default:
                return new SheetSavedState(parcel, loader);
        }
    }

    @Override
    public final SheetSavedState createFromParcel(Parcel parcel) {
        return createFromParcel(parcel, null);
    }

    @Override
    public final SheetSavedState[] newArray(int size) {
        // Array factory required by Parcelable for typed arrays; entries start out null.
        return new SheetSavedState[size];
    }
}
