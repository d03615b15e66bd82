/*
 * Maps Scala field types to jOOQ column types; base givens are NOT NULL and Option makes any
 * supported type nullable.
 */
package io.github.liewhite.sqlx

import org.jooq.DataType
import org.jooq.impl.SQLDataType.*
import java.time.ZonedDateTime

trait TField[T]:
    def dataType: DataType[_]

object TField:
    def apply[T](jooqType: DataType[_]): TField[T] = new TField[T]:
        def dataType = jooqType
    given TField[Long] = TField(BIGINT.notNull)
    /**
     * Precision 65 with scale 0 stores whole numbers of up to 65 digits.
     */
    given TField[BigInt] = TField(DECIMAL(65, 0).notNull)
    given TField[String] = TField(VARCHAR(255).notNull)
    given TField[ZonedDateTime] = TField(TIMESTAMP.notNull)
    given [A](using field: TField[A]): TField[Option[A]] = TField(field.dataType.nullable(true))
