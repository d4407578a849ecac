/*
 * Describes one installable component, identified by id and version and backed by a file Uri. Both
 * public constructors validate the values and throw ComIllegalComException when a rule fails.
 * Equality and hashing depend only on id and version. The object is Parcelable, carrying id,
 * version, uri and the built-in flag.
 */
package com.baidu.mapframework.component3.manager;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import exception.ComIllegalComException;

public class Component implements Parcelable {

    private final String id;
    private final String version;
    private final Uri uri;
    private final boolean builtIn;
    /**
     * Optional display text, mutable after construction; it takes no part in equality, validation
     * or parceling.
     */
    private String label = "";
    private String description = "";

    /**
     * Example of a value set that passes: id "map.android.baidu.nav", version "1.2.3", and a Uri
     * whose last segment is "map.android.baidu.nav_1.2.3.apk". Version "1.2" fails the part count,
     * "1.2.x" fails parsing, and "1..3" fails because parseInt("") throws.
     */
    private void validate() throws ComIllegalComException {
        if (TextUtils.isEmpty(id)) {
            throw new ComIllegalComException("com check: 组件id为空");
        }
        if (!id.startsWith("map.android.baidu.")) {
            throw new ComIllegalComException("com check: 组件id格式错误");
        }
        if (TextUtils.isEmpty(version)) {
            throw new ComIllegalComException("com check: 组件version为空");
        }
        // split takes a regex, so the dot must be escaped; exactly three or four numeric parts are
        // accepted.
        String[] vArray = version.split("\\.");
        if (vArray.length != 3 && vArray.length != 4) {
            throw new ComIllegalComException("com check: version格式错误");
        }
        try {
            for (String v : vArray) {
                Integer.parseInt(v);
            }
        } catch (NumberFormatException e) {
            throw new ComIllegalComException("com check: version格式错误");
        }
        if (uri == null) {
            throw new ComIllegalComException("com check: 组件文件为空");
        }
        // The file name must start with id, then "_", then version, which ties the file to the
        // declared identity.
        String lastPath = uri.getLastPathSegment();
        if (!lastPath.startsWith(id + "_" + version)) {
            throw new ComIllegalComException("com check: 路径与id和version不匹配");
        }
    }

    public String getDescription() {
        return description;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    @NonNull
    public Uri getUri() {
        return uri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Component com = (Component) o;

        // The uri and builtIn flag are ignored, so two components with equal id and version
        // compare equal even when their files differ; hashCode mixes the same two fields.
        if (!id.equals(com.id)) return false;
        return version.equals(com.version);
    }

    @NonNull
    public String getVersion() {
        return version;
    }

    public boolean isBuiltIn() {
        return builtIn;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + version.hashCode();
        return result;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Com{");
        sb.append("id='").append(id).append('\'');
        sb.append(", version='").append(version).append('\'');
        sb.append(", uri=").append(uri);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.version);
        dest.writeParcelable(this.uri, flags);
        dest.writeByte((byte) (this.builtIn ? 1 : 0));
    }

    public Component(@NonNull String id, @NonNull String version, @NonNull Uri uri) throws ComIllegalComException {
        this.id = id;
        this.version = version;
        this.uri = uri;
        this.builtIn = false;
        validate();
    }

    public Component(String id, String version, Uri uri, boolean builtIn) throws ComIllegalComException {
        this.id = id;
        this.version = version;
        this.uri = uri;
        this.builtIn = builtIn;
        validate();
    }

    /**
     * Rebuilds the component without calling validate, and label and description return to empty
     * strings because they are not parceled.
     */
    private Component(Parcel in) {
        this.id = in.readString();
        this.version = in.readString();
        this.uri = in.readParcelable(ClassLoader.getSystemClassLoader());
        this.builtIn = in.readByte() != 0;
    }

    public static final Creator<Component> CREATOR = new Creator<Component>() {
        @Override
        public Component createFromParcel(Parcel source) {
            return new Component(source);
        }

        @Override
        public Component[] newArray(int size) {
            return new Component[size];
        }
    };
}
