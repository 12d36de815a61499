package app.db.persist;

import androidx.sqlite.db.SimpleSQLiteQuery;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public abstract class UserTattooQueries {


    /**
     * param and sort are placed into the SQL text as they are, so param must be a column name and
     * sort either ASC or DESC.
     */
    public static List querySorted(UserTattooDao o, String param , String sort ){
        final String str = "SELECT * FROM user_tattoo ORDER BY "+param+" "+sort+";";
        return  o.rawQuery(new SimpleSQLiteQuery(str ));
    }

    public static Observable observeSorted( UserTattooDao o,String param, String sort){
        // The query is deferred until subscription and runs on the subscribing thread.
        return Observable.fromCallable(()-> fetchSorted(o,param,sort));
    }

    public static List fetchSorted( UserTattooDao o,String param, String sort){
        List r = o.getSorted(param, sort);
        return r;
    }

}
