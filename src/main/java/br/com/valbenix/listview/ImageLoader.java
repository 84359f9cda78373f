package br.com.valbenix.listview;

import android.content.Context;

public class ImageLoader {

    //Construtor da classe; as linhas da lista ainda não mostram imagens
    public ImageLoader(Context context) {
    }
}
