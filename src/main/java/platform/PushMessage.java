package platform;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A push message as it arrives in the receiver's intent extras. */
public final class PushMessage implements Parcelable {
    public final Bundle data;

    public PushMessage(Bundle data) {
        this.data = data;
    }

    /** The notification part (keys "gcm.n.*"), or null for a data-only message. */
    public Bundle getNotification() {
        Bundle notification = null;
        for (String key : data.keySet()) {
            if (key.startsWith("gcm.n.")) {
                if (notification == null) {
                    notification = new Bundle();
                }
                notification.putString(key.substring(6), data.getString(key));
            }
        }
        return notification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(data);
    }
}
