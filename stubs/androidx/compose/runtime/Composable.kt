// Stand-in for Compose, whose AARs the aapt here can't link: the annotation alone.
package androidx.compose.runtime

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE)
annotation class Composable
