/*
 * Carries a sheet behavior's state through saving and restoring: the parent's saved state comes
 * first, then five fields in a fixed order.
 */
package app.sheet.behavior;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import parcel.SavedStateCreator;

public final class SheetSavedState extends AbsSavedState {
    public static final Parcelable.Creator<SheetSavedState> CREATOR =
            new SavedStateCreator(4);
    public final boolean expanded;
    public final boolean hideable;
    public final int peekState;
    public final float offset;
    public final boolean fitToContents;

    /**
     * Reads must mirror writeToParcel exactly (byte, byte, int, float, byte), or every later field
     * is misread.
     */
    public SheetSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        // Booleans travel as bytes: writes use only 1 or 0, and any nonzero byte reads back as
        // true.
        this.expanded = parcel.readByte() != 0;
        this.hideable = parcel.readByte() != 0;
        this.peekState = parcel.readInt();
        this.offset = parcel.readFloat();
        this.fitToContents = parcel.readByte() != 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(getSuperState(), flags);
        out.writeByte(this.expanded ? (byte) 1 : 0);
        out.writeByte(this.hideable ? (byte) 1 : 0);
        out.writeInt(this.peekState);
        out.writeFloat(this.offset);
        out.writeByte(this.fitToContents ? (byte) 1 : 0);
    }
}
