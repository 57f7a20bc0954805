/*
 * Adds no fields or methods; all it holds comes from BaseEntity.
 */
package com.syvitra.sass.entity;

public class UploadImgEntity extends BaseEntity {
}
