/*
 * Holds one contact entry with plain getters and setters: a display name, one phone number, an
 * optional decoded photo bitmap and the contact's photo URI. WtorraContact builds these, and
 * RecyclerV reads the name and photo.
 */
package ixrenex.freesmstexting.callapp;

import android.graphics.Bitmap;
import android.net.Uri;

public class Base {
    private String Name ;
    private String PhoneNumber ;

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    private Bitmap photo ;
     private  Uri photoUri;

    public Base(String name, String phoneNumber, Bitmap photo, Uri photoUri) {
        Name = name;
        PhoneNumber = phoneNumber;
        this.photo = photo;
        this.photoUri = photoUri;

    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(Uri photoUri) {
        this.photoUri = photoUri;
    }

    /**
     * Leaves all four fields null; WtorraContact fills them afterwards through the setters.
     */
    public Base(){

    }

}
