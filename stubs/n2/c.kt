// Stand-in for ML Kit text recognition's result (com.google.mlkit.vision.text.Text, minified n2.c; not served): the recognized text.
package n2

class c(val text: String)
