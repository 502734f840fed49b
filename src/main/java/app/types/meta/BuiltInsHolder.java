/*
 * Builds, once in a static initializer, a public abstract interface descriptor named by
 * BuiltInNames.CONTINUATION_INTERFACE in the coroutines package. It is owned by an empty package
 * fragment of the error module and uses the default lock-based storage manager. The descriptor
 * gets a single type parameter T with in-variance at index 0, and its type constructor is then
 * created from that list. The finished descriptor is published in DESCRIPTOR.
 */
package app.types.meta;

import app.collections.AppSettings;
import app.descriptors.impl.ClassConstructorImpl;
import app.descriptors.impl.ClassDescriptorImpl;
import app.descriptors.impl.TypeParameterDescriptorImpl;
import app.descriptors2.ClassKind;
import app.descriptors2.ClassMember;
import app.descriptors2.Modality;
import app.descriptors2.Visibilities;
import app.descriptors2.Visibility;
import app.errors.ErrorModule;
import app.errors.ErrorUtils;
import app.fragments.EmptyPackageFragment;
import app.names.FqName;
import app.names.FqNameUnsafe;
import app.storage.DefaultStorageManager;
import app.storage.LockBasedStorageManager;
import app.types.model.ClassTypeConstructorImpl;
import app.types.model.Variance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class BuiltInsHolder {
    /**
     * Assigned only at the end of the static block, after modality, visibility, type parameters
     * and the type constructor are in place.
     */
    public static final ClassDescriptorImpl DESCRIPTOR;

    static {
        ErrorModule module = ErrorUtils.ERROR_MODULE;
        FqName packageName = BuiltInNames.COROUTINES_PACKAGE;
        EmptyPackageFragment fragment = new EmptyPackageFragment(module, packageName, 1);
        ClassKind kind = ClassKind.INTERFACE;
        FqNameUnsafe name = BuiltInNames.CONTINUATION_INTERFACE.shortName();
        DefaultStorageManager storageManager = LockBasedStorageManager.DEFAULT;
        ClassDescriptorImpl cls = new ClassDescriptorImpl(fragment, kind, name, storageManager);
        Modality modality = Modality.ABSTRACT;
        // Each null guard reports an index to ClassDescriptorImpl.reportNull and then throws, so a
        // null constant makes class initialization fail.
        if (modality == null) {
            ClassDescriptorImpl.reportNull(6);
            throw null;
        }
        cls.modality = modality;
        Visibility visibility = Visibilities.PUBLIC;
        if (visibility == null) {
            ClassDescriptorImpl.reportNull(9);
            throw null;
        }
        cls.visibility = visibility;
        List typeParameters =
                AppSettings.listOf(
                        TypeParameterDescriptorImpl.create(
                                cls,
                                Variance.IN_VARIANCE,
                                FqNameUnsafe.identifier("T"),
                                0,
                                storageManager));
        // Type parameters may be set only once; the new descriptor has none, so this guard passes
        // here.
        if (cls.typeParameters != null) {
            String message = "Type parameters are already set for " + cls.getName();
            throw new IllegalStateException(message);
        }
        ArrayList parameters = cls.typeParameters = new ArrayList<>(typeParameters);
        // The type constructor is built after typeParameters is assigned, so it receives the new
        // list.
        cls.typeConstructor = new ClassTypeConstructorImpl(cls, parameters, cls.supertypes, cls.storageManager);
        Set set = Collections.emptySet();
        if (set == null) {
            ClassDescriptorImpl.reportNull(13);
            throw null;
        }
        // The set is empty, so this loop assigns no return type.
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((ClassConstructorImpl) ((ClassMember) it.next())).returnType = cls.getDefaultType();
        }
        DESCRIPTOR = cls;
    }
}
