/*
 * Object types a metadata record can attach to, as strings for the metadataObjectTypeEqual filter
 * of KalturaAPI.getMetadataById.
 */
package com.torderex.dailyvice.net.kaltura.enums;

public class KalturaMetadataObjectType {

	public static final String ENTRY = "1";
	public static final String CATEGORY = "2";
	public static final String USER = "3";
	public static final String PARTNER = "4";
	/**
	 * From here on the values are dotted names, not numerals.
	 */
	public static final String ANNOTATION = "annotationMetadata.Annotation";
	public static final String AD_CUE_POINT = "adCuePointMetadata.AdCuePoint";
	public static final String CODE_CUE_POINT = "codeCuePointMetadata.CodeCuePoint";
	public static final String THUMB_CUE_POINT = "thumbCuePointMetadata.thumbCuePoint";

}
