package mappers

import app.texttoimage.TaskStateMapper
import com.dormevan.data.texttoimage.remote.entities.Text2ImageTaskEntity
import text2image.Text2ImageTask

/** Maps a polled task to the domain task (see [TaskStateMapper]). */
internal fun Text2ImageTaskEntity.toText2ImageTask(): Text2ImageTask = TaskStateMapper(this)()
