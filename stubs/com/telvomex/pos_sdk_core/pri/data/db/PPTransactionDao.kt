/*
 * Replacement for the SDK's core module, which no registry serves: the stored transactions, held in
 * memory for the life of the process.
 */
package com.telvomex.pos_sdk_core.pri.data.db

import com.telvomex.pos_sdk_common.enums.PPCardScheme
import com.telvomex.pos_sdk_common.enums.PPTransactionStatus
import kotlinx.serialization.Serializable

@Serializable
data class PPTransactionEntity(
    val id: Long = 0L,
    val amount: Long,
    val trackNumber: String,
    val responseJson: String,
    val timestamp: Long,
    val cardScheme: PPCardScheme,
    val status: PPTransactionStatus,
)

class PPTransactionDao {
    private val rows = LinkedHashMap<Long, PPTransactionEntity>()

    @Synchronized
    fun insert(entity: PPTransactionEntity): Long {
        val id = (rows.keys.maxOrNull() ?: 0L) + 1
        rows[id] = entity.copy(id = id)
        return id
    }

    @Synchronized
    fun findById(id: Long): PPTransactionEntity? = rows[id]

    @Synchronized
    fun update(entity: PPTransactionEntity) {
        if (rows.containsKey(entity.id)) rows[entity.id] = entity
    }
}
