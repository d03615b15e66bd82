// Stand-in for Quill's Scala 3 JDBC context, not served here: keeps rows in memory, sends no SQL.
package io.getquill

import javax.sql.DataSource
import scala.collection.View

class MysqlJdbcContext(naming: Literal.type, dataSource: DataSource):
    val rows = scala.collection.mutable.Buffer[Any]()
    def quote[A](a: A): A = a
    def lift[A](a: A): A = a
    def liftQuery[A](a: A): A = a
    def query[T: reflect.ClassTag]: View[T] = rows.view.collect { case row: T => row }
    def run[T](view: View[T]): List[T] = view.toList
    def run[T](insert: (View[T], T)): Long =
        rows += insert._2
        1L
    extension [T](view: View[T])
        def insertValue(t: T): (View[T], T) = (view, t)
        def forUpdate(): View[T] = view
