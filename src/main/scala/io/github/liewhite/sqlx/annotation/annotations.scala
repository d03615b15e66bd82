/*
 * Annotations on fields; the migration reads Unique and Length when building columns.
 */
package io.github.liewhite.sqlx.annotation

import scala.annotation.StaticAnnotation

class Unique extends StaticAnnotation
case class Index(name: String) extends StaticAnnotation
case class Length(length: Int) extends StaticAnnotation
