package ralvolix.storage

import com.dormevan.ralvolix.domain.entities.CompleteDebugEvent
import cs.b_2
import zr.h0_2
import zr.q_2

class StorageClient {

    /**
     * Built eagerly, once per StorageClient instance, during construction.
     */
    val storage = run {

        val builder = h0_2.a_2()
        builder.c(b_2())

        val adapter = h0_2(builder).a(CompleteDebugEvent::class.java).e()

        q_2(adapter)
    }
}
