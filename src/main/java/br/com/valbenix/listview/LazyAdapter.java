/*
 * Shows a list of rows, where each row is a map of strings, with one text line per row taken from
 * its "nome" entry. Each activity builds one of these from its fetched list and gives it to a
 * ListView. The ListView asks getCount for the number of rows, then calls getView once per visible
 * position.
 */
package br.com.valbenix.listview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.valbenix.piadasaqui.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapter extends BaseAdapter {
 
    private Activity activity;
    private ArrayList<HashMap<String, String>> dadosLista;
    /**
     * The field is static, so all instances share one inflater, and each constructor call replaces
     * it.
     */
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader; 
    
    //Construtor da classe
    public LazyAdapter(Activity atividade, ArrayList<HashMap<String, String>> dados) {
        activity = atividade;
        dadosLista = dados;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
    }
 
    //Indica o tamanho da lista; sem dados (busca que falhou) a lista fica vazia
    public int getCount() {
       return dadosLista == null ? 0 : dadosLista.size();
    }
 
    /**
     * Returns the position itself, not the row's map, so callers look rows up in their own list by
     * position.
     */
    public Object getItem(int position) {
        return position;
    }
 
    public long getItemId(int position) {
        return position;
    }
 
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row view is reused as it is, and a new one is inflated only when none is
        // passed in.
        if(convertView == null)
            vi = inflater.inflate(R.layout.list_view_lista, null);
        
        // Every row map must hold a non-null "nome" entry, because its length is read straight
        // away.
        String strTexto = dadosLista.get(position).get("nome");
        // The cut length depends on the name's length. A 45-character name keeps 40 characters
        // plus "...", a 35-character name keeps 30 plus "...", a 25-character name keeps 20 plus
        // "...", and names of 20 characters or fewer stay whole.
        if(strTexto.length() > 40)
        	strTexto = strTexto.substring(0,40) + "...";
        else if(strTexto.length() > 30)
        	strTexto = strTexto.substring(0,30) + "...";
        else if(strTexto.length() > 20)
        	strTexto = strTexto.substring(0,20) + "...";
        
        TextView textNome = vi.findViewById(R.id.lista_nome);
        textNome.setText(strTexto);

        return vi;
    }
    

}
