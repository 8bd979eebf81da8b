// Stand-in for Compose (its AARs don't link here): the annotation alone.
package androidx.compose.runtime

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE)
annotation class Composable
