// Stands in for Android's PDF renderer (PdfDocument's natives), which Robolectric lacks: it keeps the
// texts that a document's pages draw and writes them out behind a %PDF-1.4 line. Registered for every
// run in robolectric.properties.
package com.obvevio.bajeti.stubs

import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import java.io.OutputStream
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Stands in for PdfDocument's natives, which Robolectric lacks (every document reads as closed).
 * The pages draw on Robolectric's recording canvas; a finished page keeps the text drawn on it
 * within its height, and writeTo writes those texts out, so a test can read what the document holds.
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {
    @RealObject private lateinit var real: PdfDocument
    private val pages = mutableListOf<List<String>>()

    @Implementation
    fun nativeCreateDocument(): Long = 1

    @Implementation
    fun finishPage(page: PdfDocument.Page) {
        val canvas = shadowOf(page.canvas)
        // As on a printed page, a text whose baseline falls below the page's bottom is cut off.
        pages += (0 until canvas.textHistoryCount).map { canvas.getDrawnTextEvent(it) }
            .filter { it.y <= page.info.pageHeight }.map { it.text }
        reflector(PdfDocumentReflector::class.java, real).finishPage(page)
    }

    /** Writes a PDF header, then the finished pages' texts, a line each. */
    @Implementation
    fun nativeWriteTo(document: Long, out: OutputStream, chunk: ByteArray) {
        // Only the drawn texts follow the header: unlike Android's PdfDocument, no page objects,
        // cross-reference table or trailer are written, and shapes and bitmaps are dropped, so the
        // output is not a readable PDF.
        out.write((listOf("%PDF-1.4") + pages.flatten()).joinToString("\n", postfix = "\n").toByteArray())
    }

    @ForType(PdfDocument::class)
    interface PdfDocumentReflector {
        @Direct
        fun finishPage(page: PdfDocument.Page)
    }

    companion object {
        /** Each page's canvas gets a handle of its own, made as Canvas makes one, so finishing the page frees only it. */
        @JvmStatic
        @Implementation
        fun nativeStartPage(document: Long, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int): Long =
            ReflectionHelpers.callStaticMethod(Canvas::class.java, "nInitRaster", ClassParameter.from(Long::class.javaPrimitiveType, 0L))
    }
}
