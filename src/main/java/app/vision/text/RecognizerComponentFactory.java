/*
 * Component factory whose kind decides what create returns. Kind 0, used by RECOGNIZER_FACTORY,
 * builds a TextRecognizerImpl from the container's SdkContext. Any other kind, such as
 * RESULT_FACTORY's 1, builds DetectorDependencies from three components fetched by class.
 */
package app.vision.text;

import com.google.android.gms.internal.mlkit_vision_text.k1;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import mlcommon.ComponentRegistry;
import mlcommon.SdkContext;

public final class RecognizerComponentFactory
implements ComponentFactory {
    public static final RecognizerComponentFactory RECOGNIZER_FACTORY = new RecognizerComponentFactory(0);
    public static final RecognizerComponentFactory RESULT_FACTORY = new RecognizerComponentFactory(1);
    public final int kind;

    public RecognizerComponentFactory(int n) {
        this.kind = n;
    }

    @Override
    public final Object create(ComponentContainer object) {
        int n = this.kind;
        if (n == 0) {
            return new TextRecognizerImpl((SdkContext)object.get(SdkContext.class));
        }
        // Every non-zero kind lands here, so the container must supply all three of these types.
        return new DetectorDependencies((TextRecognizerImpl)object.get(TextRecognizerImpl.class), (ComponentRegistry)object.get(ComponentRegistry.class), (k1)object.get(k1.class));
    }
}
