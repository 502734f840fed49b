/*
 * Rebuilds a GoogleSignInAccount, GoogleSignInOptions or SignInAccount from a Parcel, chosen by
 * the kind passed to the constructor. Every kind first reads the end position of its block, then
 * loops over tagged fields until the parcel position reaches that end, and afterwards passes the
 * same end to ensureAtEnd before calling the target constructor. Fields may arrive in any order. A
 * repeated id overwrites the earlier value, and ids a kind does not handle go to skipField so the
 * loop can move on. newArray uses the same kind to pick the array type.
 */
package app.auth.signin;

import android.accounts.Account;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class SignInCreator implements Parcelable.Creator {
    // 0: GoogleSignInAccount, 1: GoogleSignInOptions, else SignInAccount
    public final int kind;

    /**
     * Values other than 0 and 1 all select the SignInAccount branch in both methods.
     */
    public SignInCreator(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0: {
                // The returned end bounds the loop and is handed to ensureAtEnd afterwards, so it
                // has to be read before any field.
                int end = parcels.LazyExtensionsKt.readHeaderEnd(parcel);
                ArrayList scopes = null;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                Uri uri = null;
                String field7 = null;
                String field9 = null;
                String field11 = null;
                String field12 = null;
                long field8 = 0;
                int version = 0;
                // Fields missing from the parcel keep the defaults set above: null, 0 or 0L.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting to char keeps the low 16 bits of the header as the field id, while
                    // the full header is still passed to each reader.
                    switch ((char) header) {
                        case 1:
                            version = parcels.LazyExtensionsKt.readInt(parcel, header);
                            break;
                        case 2:
                            field2 = parcels.LazyExtensionsKt.readString(parcel, header);
                            break;
                        case 3:
                            field3 = parcels.LazyExtensionsKt.readString(parcel, header);
                            break;
                        case 4:
                            field4 = parcels.LazyExtensionsKt.readString(parcel, header);
                            break;
                        case 5:
                            field5 = parcels.LazyExtensionsKt.readString(parcel, header);
                            break;
                        case 6:
                            uri = (Uri) parcels.LazyExtensionsKt.readParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            field7 = parcels.LazyExtensionsKt.readString(parcel, header);
                            break;
                        case 8:
                            field8 = parcels.LazyExtensionsKt.readLong(parcel, header);
                            break;
                        case 9:
                            field9 = parcels.LazyExtensionsKt.readString(parcel, header);
                            break;
                        case 10:
                            // The scope list is rebuilt element by element through Scope.CREATOR.
                            scopes = parcels.LazyExtensionsKt.readTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 11:
                            field11 = parcels.LazyExtensionsKt.readString(parcel, header);
                            break;
                        case 12:
                            field12 = parcels.LazyExtensionsKt.readString(parcel, header);
                            break;
                        default:
                            // Example: a header whose id is 13 lands here and is skipped, leaving
                            // all twelve known values untouched.
                            parcels.LazyExtensionsKt.skipField(parcel, header);
                            break;
                    }
                }
                parcels.LazyExtensionsKt.ensureAtEnd(parcel, end);
                // Constructor arguments follow field ids 1 to 12 in order; version stays 0 and
                // scopes stays null when their ids are absent.
                return new GoogleSignInAccount(version, field2, field3, field4, field5, uri, field7, field8, field9, scopes, field11, field12);
            }
            case 1: {
                int end = parcels.LazyExtensionsKt.readHeaderEnd(parcel);
                int version = 0;
                ArrayList scopes = null;
                Account account = null;
                ArrayList extensions = null;
                String serverClientId = null;
                String hostedDomain = null;
                String logSessionId = null;
                boolean idTokenRequested = false;
                boolean forceCodeForRefreshToken = false;
                boolean serverAuthRequested = false;
                // Without ids 4 to 6 the three flags stay false; without ids 2, 3 or 7 to 10 those
                // values stay null, and version stays 0.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = parcels.LazyExtensionsKt.readInt(parcel, header);
                            break;
                        case 2:
                            scopes = parcels.LazyExtensionsKt.readTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 3:
                            // The account stays null if id 3 is absent.
                            account = (Account) parcels.LazyExtensionsKt.readParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 4:
                            idTokenRequested = parcels.LazyExtensionsKt.readBoolean(parcel, header);
                            break;
                        case 5:
                            forceCodeForRefreshToken = parcels.LazyExtensionsKt.readBoolean(parcel, header);
                            break;
                        case 6:
                            serverAuthRequested = parcels.LazyExtensionsKt.readBoolean(parcel, header);
                            break;
                        case 7:
                            serverClientId = parcels.LazyExtensionsKt.readString(parcel, header);
                            break;
                        case 8:
                            hostedDomain = parcels.LazyExtensionsKt.readString(parcel, header);
                            break;
                        case 9:
                            extensions = parcels.LazyExtensionsKt.readTypedList(parcel, header, GoogleSignInOptionsExtensionParcelable.CREATOR);
                            break;
                        case 10:
                            logSessionId = parcels.LazyExtensionsKt.readString(parcel, header);
                            break;
                        default:
                            parcels.LazyExtensionsKt.skipField(parcel, header);
                            break;
                    }
                }
                parcels.LazyExtensionsKt.ensureAtEnd(parcel, end);
                // Unlike the other fields, the extension list read from id 9, which may still be
                // null, goes through y0 rather than straight to the constructor.
                return new GoogleSignInOptions(version, scopes, account, idTokenRequested, forceCodeForRefreshToken, serverAuthRequested, serverClientId, hostedDomain, GoogleSignInOptions.y0(extensions), logSessionId);
            }
            default: {
                int end = parcels.LazyExtensionsKt.readHeaderEnd(parcel);
                // Both strings start as an empty string rather than null, so a parcel lacking id 4
                // or 8 still passes non-null text to SignInAccount.
                String field4 = "";
                String field8 = field4;
                GoogleSignInAccount googleSignInAccount = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // The nested tests act as a switch on ids 4, 7 and 8; every other id, such as
                    // 1, is skipped.
                    if (c != 4) {
                        if (c != 7) {
                            if (c != 8) {
                                parcels.LazyExtensionsKt.skipField(parcel, header);
                            } else {
                                field8 = parcels.LazyExtensionsKt.readString(parcel, header);
                            }
                        } else {
                            googleSignInAccount = (GoogleSignInAccount) parcels.LazyExtensionsKt.readParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                        }
                    } else {
                        field4 = parcels.LazyExtensionsKt.readString(parcel, header);
                    }
                }
                parcels.LazyExtensionsKt.ensureAtEnd(parcel, end);
                // The account from id 7 stays null when that id is absent.
                return new SignInAccount(field4, googleSignInAccount, field8);
            }
        }
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array of the requested length, typed to match what createFromParcel builds
        // for the same kind, with every slot null.
        switch (this.kind) {
            case 0:
                return new GoogleSignInAccount[i];
            case 1:
                return new GoogleSignInOptions[i];
            default:
                return new SignInAccount[i];
        }
    }
}
