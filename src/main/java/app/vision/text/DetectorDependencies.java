/*
 * Final-field holder that RecognizerComponentFactory's kind 1 fills with the recognizer, the
 * component registry and the k1 instance taken from the container.
 */
package app.vision.text;

import com.google.android.gms.internal.mlkit_vision_text.k1;

import mlcommon.ComponentRegistry;

public final class DetectorDependencies {
    public final ComponentRegistry componentRegistry;
    public final k1 metricLogger;
    public final TextRecognizerImpl recognizer;

    public DetectorDependencies(TextRecognizerImpl textRecognizerImpl, ComponentRegistry registry, k1 logger) {
        this.recognizer = textRecognizerImpl;
        this.componentRegistry = registry;
        this.metricLogger = logger;
    }
}
