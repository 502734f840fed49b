/*
 * Interface listing the operations a type-system implementation supplies over abstract type
 * models. It covers questions about constructors, such as class, intersection, Any, Nothing,
 * denotable or integer-literal; reading and counting arguments and parameters; converting between
 * simple, flexible, captured, special and alternative forms; and building or adjusting types
 * through flexible types, intersections, nullability variants and definitely-not-null types.
 * Inputs are the model interfaces, while many type-valued results come back as concrete typeimpl
 * classes. Every method is abstract, so all behavior comes from implementations.
 */
package types;

import app.descriptors2.DeclarationContainer;

import typesystem.TypeParameterDescriptor;

import model.ArgumentListModel;
import model.CaptureStatusModel;
import model.CapturedModel;
import model.ConstructorModel;
import model.SimpleTypeModel;
import model.TypeModel;
import model.VarianceModel;

import typeimpl.AlternativeTypeImpl;
import typeimpl.FlexibleTypeImpl;
import typeimpl.SimpleTypeImpl;
import typeimpl.SpecialTypeImpl;
import typeimpl.TypeConstructorImpl;
import typeimpl.TypeProjectionImpl;
import typeimpl.UnwrappedTypeImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public interface TypeSystemContext {
    boolean isClassConstructor(ConstructorModel constructor);

    boolean hasRecursiveBounds(DeclarationContainer parameter, ConstructorModel constructor);

    /**
     * Arguments can be reached three ways: by argument list through listSize and argumentAt, by
     * full type through getArgument, and by simple type through argumentsCount and argumentOrNull.
     */
    int listSize(ArgumentListModel list);

    UnwrappedTypeImpl createFlexibleType(TypeModel lowerBound, TypeModel upperBound);

    int argumentsCount(SimpleTypeModel type);

    SimpleTypeImpl originalOf(SpecialTypeImpl type);

    boolean isMarkedNullable(TypeModel type);

    ArgumentListModel asArgumentList(TypeModel type);

    boolean isOldCapturedType(CapturedModel type);

    TypeInfo typeInfoOf(TypeModel type);

    SimpleTypeImpl captureFromArguments(TypeModel type, CaptureStatusModel status);

    TypeProjectionImpl argumentAt(ArgumentListModel list, int index);

    boolean isIntersection(ConstructorModel constructor);

    boolean isStubType(SimpleTypeModel type);

    CapturedConstructorInfo capturedConstructorOf(CapturedModel type);

    /**
     * relatedTypes, supertypes and intersectTypes use raw collections, so the compiler does not
     * check their element types.
     */
    Set relatedTypes(TypeModel type);

    TypeProjectionImpl getArgument(TypeModel type, int index);

    SimpleTypeImpl originalSimpleType(SimpleTypeModel type);

    VarianceModel parameterVariance(DeclarationContainer parameter);

    boolean isDenotable(ConstructorModel constructor);

    boolean isAnyConstructor(ConstructorModel constructor);

    boolean isSingleClassifierType(SimpleTypeModel type);

    /**
     * A flexible type has two bounds, read back through lowerBound and upperBound as
     * SimpleTypeImpl; createFlexibleType builds one from a lower and an upper bound.
     */
    SimpleTypeImpl lowerBound(FlexibleTypeImpl type);

    TypeProjectionImpl projectionOf(TypeParameterDescriptor descriptor);

    boolean isNothingConstructor(ConstructorModel constructor);

    void validateType(TypeModel type);

    boolean isError(TypeModel type);

    boolean isPrimitiveType(SimpleTypeModel type);

    SimpleTypeImpl upperBound(FlexibleTypeImpl type);

    FlexibleTypeImpl asFlexibleType(SimpleTypeModel type);

    TypeConstructorImpl typeConstructor(SimpleTypeModel type);

    SpecialTypeImpl asSpecialType(TypeModel type);

    CaptureStatusModel captureStatus(CapturedModel type);

    Collection supertypes(ConstructorModel constructor);

    /**
     * The boolean sets the nullability of the returned simple type; makeDefinitelyNotNull is a
     * separate operation with no flag.
     */
    SimpleTypeImpl withNullability(TypeModel type, boolean nullable);

    UnwrappedTypeImpl lowerType(CapturedModel type);

    boolean isNullableType(UnwrappedTypeImpl type);

    void processType(TypeModel type);

    boolean isDynamic(TypeModel type);

    UnwrappedTypeImpl intersectTypes(ArrayList types);

    void bindConstructor(TypeModel type, ConstructorModel constructor);

    /**
     * Constructor equality is asked here, while type equality goes through equalTypes and
     * SubtypeChecker offers a separate check on TypeConstructorImpl pairs.
     */
    boolean areEqualConstructors(ConstructorModel first, ConstructorModel second);

    TypeConstructorImpl constructorOf(TypeModel type);

    TypeProjectionImpl argumentOrNull(SimpleTypeModel type, int index);

    void checkSimpleType(SimpleTypeModel type);

    int parametersCount(ConstructorModel constructor);

    boolean isFinalClassConstructor(ConstructorModel constructor);

    DeclarationContainer getParameter(ConstructorModel constructor, int index);

    boolean isNotNull(TypeModel type);

    boolean isProjectionNotNull(CapturedModel type);

    boolean isStarProjection(TypeProjectionImpl projection);

    CapturedModel asCapturedType(TypeModel type);

    SimpleTypeImpl toSimpleType(SimpleTypeModel type);

    boolean isRawType(TypeModel type);

    AlternativeTypeImpl asAlternativeType(SimpleTypeModel type);

    SimpleTypeImpl makeDefinitelyNotNull(SimpleTypeModel type);

    UnwrappedTypeImpl projectionType(TypeProjectionImpl projection);

    VarianceModel projectionVariance(TypeProjectionImpl projection);

    UnwrappedTypeImpl unwrap(SimpleTypeModel type);

    SimpleTypeModel baseOf(SimpleTypeModel type);

    boolean isIntegerLiteralConstructor(ConstructorModel constructor);

    boolean equalTypes(TypeModel first, TypeModel second);

    TypeModel normalize(TypeModel type);
}
