// Stand-in for kotlin-reflect's external (annotations-file) annotation descriptor (not served under this name).
package app.external

import app.annotations.AnnotationDescriptor

interface ExternalAnnotationDescriptor : AnnotationDescriptor
