// Stand-in for Matisse's Glide image engine (shortened com.zhihu.matisse.a.a.a_2): the system picker draws its own thumbnails, so it only marks the choice.
package com.zhihu.matisse.a.a;

public class a_2 {
}
