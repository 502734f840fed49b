/*
 * Static helpers that share no state. They assemble strings and StringBuilders, create LiveData,
 * fill CameraX surface combinations, build protobuf field descriptors and register Firebase
 * dependencies. The component definitions in this package call addDependency to add required
 * dependencies to a builder. Helpers that use the + operator turn a null string into "null", while
 * those that start from new StringBuilder(String) throw NullPointerException when their first
 * string is null.
 */
package app.util;

import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.util.ArrayList;

public abstract class HousingItem {

    public static void addSurfaceConfigs(SurfaceConfig.ConfigType param1, SurfaceConfig.ConfigSize param2, SurfaceCombination param3, SurfaceConfig.ConfigType param4, SurfaceConfig.ConfigSize param5) {

        // Adds the two configurations in order: (param1, param2) first, then (param4, param5).
        param3.addSurfaceConfig(SurfaceConfig.create(param1, param2));
        param3.addSurfaceConfig(SurfaceConfig.create(param4, param5));
    }

    public static float lerp(float start, float stop, float amount, float factor) {
        // Returns (start - stop) * amount + factor; for example, 5, 3, 2, 1 gives 2 * 2 + 1 = 5.
        return (start - stop) * amount + factor;
    }

    /**
     * Accepts only null; any other value throws ClassCastException.
     */
    public static void checkIsNull(Object param1) {
        if (param1 != null) {
            throw new ClassCastException();
        }
    }

    public static String concat2(String trackToBeUpdated, String input) {
        return trackToBeUpdated + input;
    }

    public static String concat3(String title, String input, String artist) {
        return title + input + artist;
    }

    public static int addStringLength(int param1, String param2) {

        // String.valueOf maps null to "null", so addStringLength(3, null) returns 7.
        return param1 + String.valueOf(param2).length();
    }

    public static MutableLiveData newBooleanLiveData(Boolean param1) {
        MutableLiveData param = new MutableLiveData();
        // LiveData.setValue must run on the main thread and throws IllegalStateException
        // otherwise.
        param.setValue(param1);
        return param;
    }

    public static MutableLiveData newStringLiveData(String param1) {
        MutableLiveData param = new MutableLiveData();
        param.setValue(param1);
        return param;
    }

    public static FieldDescriptor buildField(AtProtobuf param1, FieldDescriptor.Builder param2) {
        // The protobuf property is attached before build, so the built descriptor carries it.
        param2.withProperty(param1.build());
        return param2.build();
    }

    public static Object getFromEnd(ArrayList list, int offset) {
        // offset counts back from the size: offset 1 returns the last element, and offset 0 or an
        // offset larger than the size is out of bounds.
        return list.get(list.size() - offset);
    }

    public static void addDependency(Class depClass, int count, int flag, Component.Builder builder) {

        // Same as builder.add with a new Dependency; the component definitions pass count 1 and
        // flag 0, which makes a required, directly injected dependency.
        Dependency dependency = new Dependency(depClass, count, flag);
        builder.add(dependency);
    }

    public static String formatPair(int firstInt, int secondInt, String label1, String label2) {
        // Each label comes before its number: formatPair(3, 4, "w=", ", h=") gives "w=3, h=4".
        StringBuilder sb = new StringBuilder(label1);
        sb.append(firstInt);
        sb.append(label2);
        sb.append(secondInt);
        return sb.toString();
    }

    public static String concatIntString(int number, String text) {
        // The text comes first: concatIntString(5, "n=") gives "n=5".
        return new StringBuilder(text).append(number).toString();
    }

    public static String concatIntStrings(int a, String b, String c) {
        // The order is b, a, c.
        return new StringBuilder(b).append(a).append(c).toString();
    }

    public static String concatLong(long value, String message) {
        return new StringBuilder(message).append(value).toString();
    }

    public static String concatObject(Object obj, String message) {
        return new StringBuilder(message).append(obj).toString();
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String concatTwo(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    public static String concatThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    public static String concatFive(String s1, String s2, String s3, String s4, String s5) {
        return new StringBuilder(s1).append(s2).append(s3).append(s4).append(s5).toString();
    }

    public static String appendCharTo(StringBuilder sb, String prefix, char value) {
        // Changes the caller's builder and returns all of its contents, not just the part appended
        // here.
        sb.append(prefix);
        sb.append(value);
        return sb.toString();
    }

    public static String appendIntTo(StringBuilder sb, String suffix, int value) {
        // The number goes before the suffix: for a builder holding "x", appendIntTo(sb, "px", 4)
        // gives "x4px".
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendStringTo(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static StringBuilder newBuilderWithInts(int a, int b, String s1, String s2, String s3) {
        // Builds s1, a, s2, b, s3 in that order and returns the builder so more can be appended.
        return new StringBuilder(s1).append(a).append(s2).append(b).append(s3);
    }

    public static StringBuilder newBuilderWithInt(int a, String s1, String s2) {
        return new StringBuilder(s1).append(a).append(s2);
    }

    public static StringBuilder newBuilderFrom(String value) {
        StringBuilder sb = new StringBuilder();
        sb.append(value);
        return sb;
    }

    public static StringBuilder newBuilderFromTwo(String s1, String s2) {
        StringBuilder sb = new StringBuilder();
        sb.append(s1);
        sb.append(s2);
        return sb;
    }

    public static StringBuilder newBuilderFromThree(String s1, String s2, String s3) {
        return new StringBuilder(s1).append(s2).append(s3);
    }

    public static StringBuilder newBuilderFromFive(String s1, String s2, String s3, String s4, String s5) {
        return new StringBuilder(s1).append(s2).append(s3).append(s4).append(s5);
    }

}
