package app.mime

import android.content.ContentResolver

/**
 * Looks up the MIME types of content on the device (ViewModelCImpl builds it over the content
 * resolver as `MimeTypeResolver`). UriFactoryImpl keeps it; no member is read yet.
 */
class MimeTypes(val contentResolver: ContentResolver)
