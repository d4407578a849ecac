package com.baidu.navisdk.module.ugc.pictures.previews;

public class PreviewHelper {
}
