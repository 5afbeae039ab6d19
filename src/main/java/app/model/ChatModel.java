/*
 * Holds one chat entry (sender name, message text, selection flag and source app pack) and passes
 * it between Android components as a Parcelable. The adapters read pack to pick a layout, and
 * ChatAdapter sets isSelected on a long press. Equality and hashing look at name alone.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatModel implements Parcelable {
    public int id;
    public String name;
    public String text;
    /**
     * Written to parcels, so a selection survives a parcel round trip.
     */
    public boolean isSelected;
    /**
     * Compared with Messenger and WhatsApp by the adapters, which switch on it and so need it
     * non-null.
     */
    public String pack;

    /**
     * Constructors
     * */
    public ChatModel() {
    }

    /**
     * Field order here must mirror writeToParcel: id, name, text, the isSelected byte, then pack.
     */
    public ChatModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        text = in.readString();
        isSelected = in.readByte() != 0;
        pack = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(text);
        // Written as one byte, 1 or 0; the reader takes any non-zero byte as true.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(pack);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays when reading parcels.
     */
    public static final Creator<ChatModel> CREATOR = new Creator<ChatModel>() {
        @Override
        public ChatModel createFromParcel(Parcel in) {
            return new ChatModel(in);
        }

        @Override
        public ChatModel[] newArray(int size) {
            return new ChatModel[size];
        }
    };

    /**
     * Other methods
     * */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ChatModel.class != o.getClass()) return false;

        ChatModel chatModel = (ChatModel) o;

        // Only name is compared, so two entries with the same name and different text are equal,
        // and list lookups such as indexOf stop at the first of them.
        return name != null ? name.equals(chatModel.name) : chatModel.name == null;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing name alone; a null name hashes to 0.
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ChatModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", text='" + text + '\'' +
                ", isSelected=" + isSelected +
                ", pack='" + pack + '\'' +
                '}';
    }
}
