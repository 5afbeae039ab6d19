/*
 * Carries one backup file's id, name, path and upload flag between Android components as a
 * Parcelable.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for one backup file. Equality and hashing use name only, so id and path
 * play no part.
 */
public class BackupFileModel implements Parcelable {
    public int id;
    public String name;
    public String path;
    public boolean isUploaded;

    /**
     * Constructors
     * */
    public BackupFileModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them (id, name, path, then the flag
     * byte); changing one order without the other misreads the parcel.
     */
    public BackupFileModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        path = in.readString();
        isUploaded = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(path);
        // The flag travels as one byte, 1 or 0, and the reader takes any non-zero byte as true.
        dest.writeByte((byte) (isUploaded ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays when reading parcels.
     */
    public static final Creator<BackupFileModel> CREATOR = new Creator<BackupFileModel>() {
        @Override
        public BackupFileModel createFromParcel(Parcel in) {
            return new BackupFileModel(in);
        }

        @Override
        public BackupFileModel[] newArray(int size) {
            return new BackupFileModel[size];
        }
    };

    /**
     * Other methods
     * */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means a subclass instance never equals a BackupFileModel.
        if (o == null || BackupFileModel.class != o.getClass()) return false;

        BackupFileModel that = (BackupFileModel) o;

        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString() {
        // isUploaded is left out of this text.
        return "BackupFileModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
